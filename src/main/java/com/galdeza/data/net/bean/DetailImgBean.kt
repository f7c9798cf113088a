/*
 * Every field defaults to null, so a record can be built without arguments, then serialized or
 * parcelled.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class DetailImgBean(
    var id: String? = null,
    var simg: String? = null,
    var ord: String? = null
) :
    Parcelable
