package com.galdeza.webview.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * js层保存图片json data类
 */
@Serializable
@Parcelize
data class YmSaveImageData(
    val src: String
) : Parcelable
