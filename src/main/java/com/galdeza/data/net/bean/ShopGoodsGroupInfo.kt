/*
 * Wraps an optional list of shop goods groups for serialization and parcelling.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A missing or null group key leaves group null, not empty.
 */
@Parcelize
@Serializable
data class ShopGoodsGroupInfo(
	val group: List<ShopGoodsGroup>? = null,
) : Parcelable
