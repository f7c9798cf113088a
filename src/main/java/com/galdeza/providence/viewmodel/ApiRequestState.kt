/*
 * Sealed request outcome: SUCCESS carries optional typed data, ERROR a show flag, both a message.
 */
package com.galdeza.providence.viewmodel

sealed class ApiRequestState(open val message: String = "") {
    data class SUCCESS<T>(val data: T? = null, override val message: String = "") :
        ApiRequestState(message)

    data class ERROR(override val message: String = "", val show: Boolean = false) :
        ApiRequestState(message)
}
