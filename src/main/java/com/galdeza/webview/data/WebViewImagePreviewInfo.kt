package com.galdeza.webview.data

import kotlinx.serialization.Serializable

/**
 * js层预览图片json data类
 */
@Serializable
data class WebViewImagePreviewInfo(
    val currentImg: String? = null,
    val imgArr: List<String>? = null,
)
