/*
 * Serializable response envelope with string status fields and an optional typed payload.
 */
package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when any field is missing from input.
 */
@Serializable
data class ErrorMessage<T>(
    val status: String="0",
    val message: String="",
    val code: String="200",
    val errorCode: String="0",
    val errorMessage: String="",
    var data: T? = null
)
