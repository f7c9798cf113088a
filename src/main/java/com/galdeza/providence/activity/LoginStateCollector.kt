/*
 * Handles login outcomes from a flow. Each value is cast to MviSingleState and the current
 * snackbar is dismissed. A success logs the stored user id and name without a snackbar, and an
 * error logs its message and shows it.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * 登录的状态收集器
 */
class LoginStateCollector<T: Any?>(private val scope: CoroutineScope, private val snackBarHostState: SnackbarHostState) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // This is an unchecked precondition: every value must be an MviSingleState, or this cast
        // throws ClassCastException before any snackbar work.
        val state = value as MviSingleState<*>
        snackBarHostState.currentSnackbarData?.dismiss()
        // Any state other than SUCCESS or ERROR throws NoWhenBranchMatchedException, which
        // propagates out of collect and ends the collection.
        when (state.state) {
            is ApiRequestState.SUCCESS<*> -> {
                // The id and name are read from UserInfoStore at this moment, so they show
                // whatever that store holds when SUCCESS arrives.
                songLE("登录成功： ${UserInfoStore.id}  ${UserInfoStore.name}")
            }
            is ApiRequestState.ERROR -> {
                songLE("登录失败：${state.state.message}")
                snackBarHostState.showSnackbar(state.state.message)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
