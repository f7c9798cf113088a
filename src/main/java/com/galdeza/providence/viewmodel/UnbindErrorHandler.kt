package com.galdeza.providence.viewmodel

import kotlin.Exception

internal class UnbindErrorHandler(
    private val onLoading: suspend (Boolean) -> Unit,
    private val onError: suspend (String) -> Unit
) : suspend (String, Exception?) -> Unit {
    override suspend fun invoke(p1: String, p2: Exception?) {
        // Only the message reaches onError; the exception is ignored.
        onLoading(false)
        onError(p1)
    }
}
