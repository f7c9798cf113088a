package com.galdeza.webview.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * js层视频投屏json data类
 */
@Serializable
@Parcelize
data class YmVideoScreenCastingData(
    val videoUrl: String? = null,
    var videoTitle: String? = null
) : Parcelable
