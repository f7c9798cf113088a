/*
 * One express list entry, holding an optional time and station text.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so missing keys still deserialize.
 */
@Parcelize
@Serializable
data class ExpressListItem(
    var AcceptTime: String? = null,//时间
    var AcceptStation: String? = null//描述
) : Parcelable
