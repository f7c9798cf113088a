/*
 * Serializable record of two optional values, where missing keys decode as null.
 */
package com.galdeza.providence.activity

import kotlinx.serialization.Serializable

@Serializable
data class GaldezaJumpData(
    val jumpType: Int? = null,
    val data: String? = null
)
