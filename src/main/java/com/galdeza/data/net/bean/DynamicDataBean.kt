/*
 * Carries a time string and a DarenDynamicBean list, serializable and Parcelable; both fields
 * default to null.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class DynamicDataBean(
    var time: String? = null,
    var list: List<DarenDynamicBean>? = null
) : Parcelable
