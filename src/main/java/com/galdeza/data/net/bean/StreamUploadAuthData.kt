package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 直播存储上传凭证 */
@Serializable
data class StreamUploadAuthData(
    val token: String? = null,
    val storageName: String? = null,
)
