/*
 * Models one identity entry that kotlinx.serialization can decode and Android can pass between
 * components as a Parcelable; every field may be missing.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class AuthIdentityItem(
    val identityId: String? = "",
    val name: String? = "",
    val icon: String? = "",
    val authTime: Long? = null,
    val userStatus: String? = null
):Parcelable
