/*
 * Reports the result of an SMS send request. Each state dismisses the current snackbar, and then
 * success and error are both logged through songLE and announced with a fixed snackbar text.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import com.galdeza.core.songLE
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class SmsSendStateCollector<T>(private val scope: CoroutineScope, private val snackBarHostState: SnackbarHostState) : FlowCollector<MviSingleState<ApiRequestState>> {

    override suspend fun emit(value: MviSingleState<ApiRequestState>) {
        snackBarHostState.currentSnackbarData?.dismiss()
        when (value.state) {
            is ApiRequestState.SUCCESS<*> -> {
                // Logs the whole SUCCESS state object through its string form, not a single field.
                songLE("短信发送成功： ${value.state}")
                snackBarHostState.showSnackbar("短信发送成功")
            }
            is ApiRequestState.ERROR -> {
                songLE("短信发送失败：${value.state.message}")
                // The error message goes only to the log, so the snackbar shows the same failure
                // text whatever the cause.
                snackBarHostState.showSnackbar("短信发送失败")
            }
        }
    }
}
