/*
 * Carries a team entry as nullable strings, serializable with kotlinx.serialization and
 * Parcelable.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so absent keys still decode.
 */
@Serializable
@Parcelize
data class TeamDataBean(
        var id: String? = null,
        var num: String? = null,
        var price: String? = null,
        var number: String? = null,
        var simg: String? = null,
        var phone: String? = null,
        var username: String? = null
) : Parcelable
