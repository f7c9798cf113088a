/*
 * Renders a stream of MsgCenterState values. collectFlow passes the flow through flowWithLifecycle
 * with the owner's lifecycle and minActiveState. For each emitted state, it calls setContent on
 * the activity to draw the state view along with a toast host. The call suspends until the flow
 * completes or its coroutine is cancelled.
 */
package com.galdeza.providence.activity

import androidx.activity.compose.setContent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.providence.viewmodel.MsgCenterState
import com.galdeza.ui.components.ToastContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class MsgCenterActOnCreateLaunch(private val thisLaunch : Flow<MsgCenterState>,//flow
                                 private val lifecycleOwner: LifecycleOwner,
                                 private val minActiveState:Lifecycle.State,//最小生命周期状态
                                 private val act:MsgCenterAct//消息管理
) {


    suspend fun collectFlow(scope: CoroutineScope) {
        thisLaunch.flowWithLifecycle(this.lifecycleOwner.lifecycle,this.minActiveState)
            .collect { msgCenterState ->
                act.setContent {
                    // remember keeps this SnackbarHostState across recompositions, so the state
                    // view and ToastContent receive the same instance.
                    val snackbarHostState = remember { SnackbarHostState() }
                    act.MsgCenterStateView(msgCenterState,snackbarHostState)
                    ToastContent(modifier = Modifier.fillMaxSize(), snackbarHostState = snackbarHostState)
                }
            }
    }
}
