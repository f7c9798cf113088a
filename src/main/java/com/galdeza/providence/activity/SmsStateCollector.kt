/*
 * Turns each emitted SMS request state into a log line and a snackbar message.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import com.galdeza.core.songLE
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * 发送验证码的状态收集器
 */
class SmsStateCollector<T: Any?>(private val scope: CoroutineScope, private val snackBarHostState: SnackbarHostState) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // This is an unchecked cast, so any value that is not an MviSingleState throws before
        // anything is shown.
        val state = value as MviSingleState<*>
        // Dismisses the visible snackbar first so the new message is not held behind an older one.
        snackBarHostState.currentSnackbarData?.dismiss()
        when (state.state) {
            is ApiRequestState.SUCCESS<*> -> {
                songLE("短信发送成功： ${state.state}")
                snackBarHostState.showSnackbar("短信发送成功")
            }
            is ApiRequestState.ERROR -> {
                songLE("短信发送失败：${state.state.message}")
                // show decides whether the server's own message or a generic failure text reaches
                // the user.
                if (state.state.show) {
                    snackBarHostState.showSnackbar(state.state.message)
                } else {
                    snackBarHostState.showSnackbar("短信发送失败")
                }

            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
