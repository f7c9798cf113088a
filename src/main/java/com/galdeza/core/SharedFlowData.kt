/*
 * Wraps a MutableSharedFlow with no replay or buffer, so late collectors miss values, and send
 * drops the value when no one collects.
 */
package com.galdeza.core

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 有纯UI状态的值
 */
class SharedFlowData<T> {
    private val _sharedFlow = MutableSharedFlow<T>()
    val sharedFlow: SharedFlow<T> = _sharedFlow.asSharedFlow()

    suspend fun send(data: T) {
        _sharedFlow.emit(data)
    }
}
