package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.galdeza.core.coroutines.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * 按生命周期收集 flow，错误信息使用 Snackbar 显示
 */
suspend fun <T> CoroutineScope.collectErrorMessages(
    flow: Flow<T>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    snackbarHostState: SnackbarHostState,
    errorMsg: MutableState<String>,
) = flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState).collect(
    ErrorMsgCollector(
        this,
        snackbarHostState,
        errorMsg
    )
)
