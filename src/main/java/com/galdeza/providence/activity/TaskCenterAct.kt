/*
 * Hosts the task center screen. It reads the wallet and integral extras from the launching intent,
 * seeds the shared TaskCenterViewModel with them, registers the activity through listen, and then
 * sets the Compose content. The content requests the task list once, draws TaskCenterScreen with a
 * back action, and turns check-in results into snackbars while the lifecycle is at least STARTED.
 * A single snackMsg state links the collector to the display: writing non-blank text starts an
 * effect that shows it and then clears it.
 */
package com.galdeza.providence.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.providence.screen.TaskCenterScreen
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.TaskCenterViewModel
import com.galdeza.ui.components.ToastContent
import kotlinx.coroutines.launch

class TaskCenterAct : BaseActivity() {
    private val taskCenterViewModel: TaskCenterViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Missing extras default to 0.0 and 0L, so the view model is seeded with zeros when the
        // caller passes none.
        val wallet = intent.getDoubleExtra("wallet", 0.0)
        val integral = intent.getLongExtra("integral", 0L)
        // Both values are set before setContent, so the first composition already sees them.
        taskCenterViewModel.setIntegral(integral)
        taskCenterViewModel.setWallet(wallet)
        taskCenterViewModel.listen(this)
        setContent {
            val snackMsg = remember {
                mutableStateOf("")
            }
            val snackbarHostState = remember { SnackbarHostState() }
            // The effect is keyed on the text, so each new message cancels and restarts it.
            LaunchedEffect(snackMsg.value) {
                if (snackMsg.value.isNotBlank()) {
                    // Any snackbar still on screen is dismissed so the new message shows at once
                    // instead of waiting in the queue.
                    snackbarHostState.currentSnackbarData?.dismiss()
                    snackbarHostState.showSnackbar(snackMsg.value)
                    // The text is cleared after showSnackbar returns, so the same message can
                    // trigger the effect again later; an unchanged key would not restart it.
                    snackMsg.value = ""
                }
            }

            // The Unit key makes this run once when the content enters composition, not on each
            // recomposition.
            LaunchedEffect(Unit) {
                taskCenterViewModel.getTaskList(this@TaskCenterAct)
            }
            TaskCenterScreen(taskCenterViewModel) {
                goBack()
            }
            val apiState = taskCenterViewModel.checkInSingleState.flow
            val lifecyclerOwner = LocalLifecycleOwner.current
            // Launched in an effect keyed on the flow and owner, so recompositions keep a single
            // collector on the same flow.
            LaunchedEffect(apiState, lifecyclerOwner) {
                apiState.flowWithLifecycle(lifecyclerOwner.lifecycle, Lifecycle.State.STARTED)
                    .collect {
                        when (it.state) {
                            is ApiRequestState.SUCCESS<*> -> {
                                // A success shows this fixed text whatever its payload is, while
                                // an error shows the message it carries.
                                snackMsg.value = "签到成功"
                            }

                            is ApiRequestState.ERROR -> snackMsg.value = it.state.message
                        }
                    }
            }
            // Hosts the snackbar that the effects above post into, filling the whole window.
            ToastContent(
                modifier = Modifier.fillMaxSize(),
                snackbarHostState,
            )
        }
    }
}
