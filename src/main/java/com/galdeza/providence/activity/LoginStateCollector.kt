package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows login failures in a snackbar; success is only logged. T and scope are unused.
 */
class LoginStateCollector<T>(private val scope: CoroutineScope, private val snackBarHostState: SnackbarHostState) : FlowCollector<MviSingleState<ApiRequestState>> {

    override suspend fun emit(value: MviSingleState<ApiRequestState>) {
        // Clears any visible snackbar so a new result is not held behind it.
        snackBarHostState.currentSnackbarData?.dismiss()
        when (value.state) {
            is ApiRequestState.SUCCESS -> {
                // Logs the stored user id and name, read from UserInfoStore rather than from the
                // emitted state.
                songLE("登录成功： ${UserInfoStore.id}  ${UserInfoStore.name}")
            }
            is ApiRequestState.ERROR -> {
                songLE("登录失败：${value.state.message}")
                // The server or error message is shown verbatim; this suspends until the snackbar
                // is dismissed.
                snackBarHostState.showSnackbar(value.state.message)
            }
        }
    }
}
