/*
 * Pairs an optional id with an optional title, both strings defaulting to null.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Because every field has a default, decoding and construction may omit any of them.
 */
@Serializable
@Parcelize
data class GoodsClassify(
    var id: String? = null,
    var title: String? = null
):Parcelable
