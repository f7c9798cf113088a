/*
 * Flags one path as video or not; omitted JSON fields decode to false and null.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class HtmlPreviewBeanItem(
    val isVideo: Boolean? = false,
    val path: String? = null
) : Parcelable
