/*
 * Pairs an index with HtmlPreviewBeanItem entries; omitted JSON fields decode to 0 and null.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class HtmlPreviewBean(
    val index: Int? = 0,
    val list: List<HtmlPreviewBeanItem>? = null
) : Parcelable
