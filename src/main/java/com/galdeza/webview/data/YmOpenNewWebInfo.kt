package com.galdeza.webview.data

import kotlinx.serialization.Serializable

/**
 * js层打开新网页json data类
 */
@Serializable
data class YmOpenNewWebInfo(
    val url: String? = null,
)
