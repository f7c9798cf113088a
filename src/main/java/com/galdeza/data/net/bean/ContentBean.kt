/*
 * Carries simg, w and h as nullable strings defaulting to null, both serializable and Parcelable.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ContentBean(
    var simg:String?=null,
    var w: String?=null,
    var h: String?=null,
) : Parcelable
