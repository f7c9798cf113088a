/*
 * Holds one goods record as nullable strings, which kotlinx.serialization can decode and which can
 * be passed as an Android Parcelable.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so serialized input may omit any key. Only state is a var, so it
 * alone can change after construction.
 */
@Parcelize
@Serializable
data class RelevanceGoodsDataBean(
    val ads: String? = null,
    val category_id: String? = null,
    val count: String? = null,
    val groupid: String? = null,
    val id: String? = null,
    val price: String? = null,
    val shopid: String? = null,
    val simg: String? = null,
    var state: String? = null,
    val title: String? = null,
    val commission: String? = null
) : Parcelable
