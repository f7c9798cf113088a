/*
 * Keeps the latest value, wrapped in MviState, in a StateFlow that hands it to each new collector;
 * setState replaces it from a coroutine on the given scope.
 */
package com.galdeza.providence.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * = **适用于固定回显数据**的MVI state
 * <p>
 * = = - 当 MviStateFlow 所设定值的生命周期结束后，若重新进入上一界面，则状态仍会保存.
 * = = - 所传值应用于条件判断，必须固定不变，不应在重新进入时执行旧的页面逻辑.
 * */
class MviStateFlow<T>(private val scope: CoroutineScope, value: T) {
    private val _state = MutableStateFlow(MviState(value))
    val stateFlow: StateFlow<MviState<T>> = _state

    fun setState(state: T) = scope.launch {
        while (true) {
            val new = _state.value
            // This retries if another write lands between the read and the swap; since MviState
            // compares by identity, each copy counts as a change and is emitted.
            if (_state.compareAndSet(new, new.copy(state = state))) break
        }
    }
}
