/*
 * Holds a nullable value in a StateFlow, starting at init. Collectors get the latest value, and
 * saving a value equal to the current one emits nothing.
 */
package com.galdeza.core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 有纯UI状态的值
 */
class StateFlowData<T>(init: T? = null) {

    private val _stateFlow: MutableStateFlow<T?> = MutableStateFlow(init)
    val stateFlow: StateFlow<T?> = _stateFlow.asStateFlow()

    fun save(data: T?) {
        _stateFlow.value = data
    }

    fun load() = _stateFlow.value
}
