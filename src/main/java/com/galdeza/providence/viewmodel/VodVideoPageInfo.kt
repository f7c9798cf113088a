/*
 * Groups a page's detail, play info and four optional blocks into one value that kotlinx
 * serialization and Android parcelling can both carry.
 */
package com.galdeza.providence.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a page can be built or decoded with any subset of its
 * sections present.
 */
@Serializable
@Parcelize
data class VodVideoPageInfo(
    val detailInfo: VodVideoDetailInfo? = null,
    val playInfo: VodVideoItemInfo? = null,
    val episodeBlock: VodVideoBlockInfo? = null,
    val highlightsBlock: VodVideoBlockInfo? = null,
    val goodsBlock: VodVideoBlockInfo? = null,
    val aboutBlock: VodVideoBlockInfo? = null,
) : Parcelable
