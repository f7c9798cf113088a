package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** 播放记录 */
@Parcelize
@Serializable
data class PlayVodRecordData(
    val contentId: String? = null,
    val activeId: String? = null,
    val cmccActiveId: String? = null,
    val title: String? = null,
    val description: String? = null,
    val poster: String? = null,
    val shareUrl: String? = null,
    val time: String? = null,
    val counts: String? = null,
    val actor: String? = null,
    val sid: String? = null,
    val albumId: String? = null,
    val albumName: String? = null,
    val albumImg: String? = null,
    val schedule: String? = null,
    val recent: String? = null,
    val siteId: String? = null,
    val modelId: String? = null,
) : Parcelable
