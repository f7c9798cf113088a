/*
 * Turns each value passed to setState into a one-shot event wrapped in MviSingleState; each event
 * goes to a single collector and is never replayed to later ones.
 */
package com.galdeza.providence.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * = **适用于一次性result**的MVI state
 * <p>
 * = = - 当 MviSingleStateFlow 所设定值的生命周期结束后，若重新进入上一界面，则状态会被重置为 null.
 * = = - 所传值以一次性数据事件为主，不应在重新进入时执行旧的业务动作.
 * */
class MviSingleStateFlow<T>(private val scope: CoroutineScope) {
    private val _state = Channel<MviSingleState<T>>()
    val flow = _state.receiveAsFlow()

    /**
     * The send is launched so the caller is not blocked while the rendezvous channel waits for a
     * collector.
     */
    fun setState(state: T) = scope.launch {
        _state.send(MviSingleState(state))
    }
}
