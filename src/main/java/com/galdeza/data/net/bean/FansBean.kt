/*
 * Carries one user's profile as plain strings; the class can be passed as a Parcelable and encoded
 * or decoded with kotlinx.serialization.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so serialized input that lacks any key still decodes.
 */
@Parcelize
@Serializable
data class FansBean(
    val uid :String? = null,
    val nickName :String? = null,
    val gender :String? = null,
    val location :String? = null,
    val faceUrl :String? = null,
    val mobile :String? = null) : Parcelable
