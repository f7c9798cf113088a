package com.galdeza.webview.data

import kotlinx.serialization.Serializable

/**
 * js层打开相册json data类
 */
@Serializable
data class AlbumUploadInfo(
    val type: String? = null,
    val sizeLimit: String? = null,
    val cutting: String? = null,
    val width: String? = null,
    val height: String? = null,
)
