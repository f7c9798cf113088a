/*
 * Wraps one required token string; @Keep protects the class from code shrinking.
 */
package com.galdeza.data.net.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class AuthorizationData(
    val token: String,
)
