package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/**
 * 头像地址
 */
@Serializable
data class OpenApiFace(
    val faceUrl: String? = null,
    val bigFaceUrl:String? = null
)
