/*
 * Turns each login request state from the flow into snackbar feedback: any visible snackbar is
 * dismissed first, and only an error state logs through songLE and shows a new one.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import com.galdeza.core.songLE
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class LoginErrorCollector<T>(private val scope: CoroutineScope, private val snackBarHostState: SnackbarHostState) : FlowCollector<MviSingleState<ApiRequestState>> {

    /**
     * Dismissing first clears whatever the shared host state is showing, so a SUCCESS leaves the
     * screen without a message; showSnackbar suspends until its snackbar goes away, so the next
     * state waits until then.
     */
    override suspend fun emit(value: MviSingleState<ApiRequestState>) {
        snackBarHostState.currentSnackbarData?.dismiss()
        when (value.state) {
            is ApiRequestState.SUCCESS<*> -> {
            }
            is ApiRequestState.ERROR -> {
                songLE("登录失败：${value.state.message}")
                snackBarHostState.showSnackbar(value.state.message)
            }
        }
    }
}
