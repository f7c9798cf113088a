package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One play record (最近播放): the video, its album and how far it was watched.
 */
@Parcelize
@Serializable
data class PlayVodRecordData(
    val contentId: String? = null,
    val activeId: String? = null,
    val title: String? = null,
    val time: Long? = null,
    val counts: Int? = null,
    val actor: String? = null,
    val sid: String? = null,
    val albumId: String? = null,
    val albumName: String? = null,
    val albumImg: String? = null,
    val schedule: String? = null,
    val recent: String? = null,
    val siteId: String? = null,
    val modelId: String? = null,
    val poster: String? = null,
    val description: String? = null,
    val shareUrl: String? = null,
    val cmccActiveId: String? = null,
) : Parcelable
