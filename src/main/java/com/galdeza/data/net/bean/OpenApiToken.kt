package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/**
 * access token
 */
@Serializable
data class OpenApiToken(
    val access_token: String? = null,
    val expires_in:Int? = null
)
