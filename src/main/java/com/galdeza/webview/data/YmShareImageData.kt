package com.galdeza.webview.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * js层分享图片json data类
 */
@Serializable
@Parcelize
data class YmShareImageData(
    val src: String
) : Parcelable
