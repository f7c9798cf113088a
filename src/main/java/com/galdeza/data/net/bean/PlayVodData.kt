/*
 * Bundles poster, album, product, timing and block-list fields into one value that
 * kotlinx.serialization can decode and that Android can pass between components as a Parcelable.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null except blockList, which has no default, so decoding input that
 * lacks that key fails with a missing-field error; playTime and the opening and ending durations
 * are kept as strings, while duration is a Long.
 */
@Parcelize
@Serializable
data class PlayVodData(
    val cid: String? = null,
    val poster: String? = null,
    val contentId: String? = null,
    val siteId: String? = null,
    val counts: String? = null,
    val albumId: String? = null,
    val album: ContentData.AlbumBean? = null,
    val product: AlbumProduct? = null,
    val playType: String? = null,
    val goodsJson: String? = null,
    val goodsName: String? = null,
    val model: String? = null,
    val duration: Long? = null,
    val attention: Boolean? = null,
    val playTime: String? = null,
    /**
     *是否是学习视频
     */
    val isStudy: String? = null,
    /**
     * 片头曲时长
     */
    val openingDuration: String? = null,
    /**
     * 片尾曲时长
     */
    val endingDuration: String? = null,
    val sp: VodSpInfo? = null,
    val blockList: List<PlayerVodDetailItem>,
    val signIn: Boolean? = null
) : Parcelable
