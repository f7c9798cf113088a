/*
 * Shows an app-update dialog driven by an MVI state flow, and hides it whenever the state is HIDE.
 * Dismissing the dialog or pressing back hides it; unless it was opened from the more view, this
 * also stores a lowered show count through AppInfoStore. For a forced update, the first outside
 * dismiss shows a snackbar, and a second dismiss while that flag is still set finishes the
 * Activity. Download, setup and cancel are passed to AppDownloadWork, with snackbars reporting an
 * invalid version or no network.
 */
package com.galdeza.providence.screen

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.providence.AppConfig
import com.galdeza.providence.R
import com.galdeza.providence.viewmodel.MviStateFlow
import com.galdeza.providence.work.AppDownloadWork
import com.galdeza.ui.components.AppUpdateScreen
import com.galdeza.ui.components.ToastContent
import kotlinx.coroutines.launch
import kotlin.math.max

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppUpdateScreenView(
    state: MviStateFlow<AppUpdateScreen.State>,
    fromMoreView: Boolean = false
) {
    val ui = state.stateFlow.collectAsState()
    val uiState = ui.value.state
    // The cast is needed because the forced-update exit path calls finish() on this context.
    val context = LocalContext.current as Activity
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    var showToast by remember { mutableStateOf(false) }
    if (uiState != AppUpdateScreen.State.HIDE) {
        // True only when the shared count is exactly 1; a count of 2 gives false.
        val isLast = AppDownloadWork.updateShowCount == 1
        BasicAlertDialog(onDismissRequest = {
            if (fromMoreView) {
                // From the more view the dialog only closes and the stored show count is left
                // unchanged.
                state.setState(AppUpdateScreen.State.HIDE)
                return@BasicAlertDialog
            }
            if (!AppInfoStore.next_version_forced_update) {
                state.setState(AppUpdateScreen.State.HIDE)
                scope.launch {
                    // The count is floored at 1, so a count of 3 is saved as 2 and a count of 1
                    // stays 1.
                    AppInfoStore.save(
                        context,
                        nextVersionShowCount = max(AppDownloadWork.updateShowCount - 1, 1)
                    )
                }
                return@BasicAlertDialog
            }
            if (!showToast) {
                showToast = true
            } else {
                // This runs only while showToast is still true, which means before the effect
                // below has reset it.
                context.finish()
            }
        }) {
            Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                AppUpdateScreen.View(
                    imageRes = R.mipmap.app_update_top_bg,
                    versionName = AppInfoStore.next_version_name,
                    text = if (AppInfoStore.next_version_forced_update)
                        "当前版本存在需要修复的问题，请更新应用后继续使用，快来更新吧~"
                    else
                        "更流畅的体验，更优化的观感，尽在全新版本",
                    state = uiState,
                    showCancel = !fromMoreView && !AppInfoStore.next_version_forced_update,
                    isLast = isLast,
                    back = {
                        if (fromMoreView) {
                            state.setState(AppUpdateScreen.State.HIDE)
                        } else {
                            state.setState(AppUpdateScreen.State.HIDE)
                            scope.launch {
                                // There is no floor on this path, so a count of 1 is saved as 0,
                                // unlike the outside-dismiss path.
                                AppInfoStore.save(
                                    context,
                                    nextVersionShowCount = AppDownloadWork.updateShowCount - 1
                                )
                            }
                        }
                    },
                    cancel = {
                        AppDownloadWork.cancel(context)
                    },
                    setup = {
                        //直接获取已经下载完成的文件进行安装
                        AppDownloadWork.startSetupApp(context)
                    },
                    download = {
                        scope.launch {
                            // A next_version of 0 is treated as missing version info, and the
                            // network check is skipped.
                            if (AppInfoStore.next_version == 0) {
                                // Dismissing the current snackbar first makes the new message
                                // appear at once instead of waiting in the queue behind it.
                                snackbarHostState.currentSnackbarData?.dismiss()
                                snackbarHostState.showSnackbar("版本信息无效")
                                return@launch
                            }
                            if (AppConfig.isCurrentlyConnected()) {
                                AppDownloadWork.start(context)
                            } else {
                                snackbarHostState.currentSnackbarData?.dismiss()
                                snackbarHostState.showSnackbar("当前无网络")
                            }
                        }
                    }
                )
                // The snackbar host sits inside the dialog content, so messages render in the
                // dialog's window above the update view.
                ToastContent(
                    modifier = Modifier.fillMaxSize(),
                    snackbarHostState = snackbarHostState
                )
            }
        }
    }
    // This effect restarts whenever showToast changes. showSnackbar suspends until the message
    // ends, so a second dismiss only finishes the Activity while the snackbar is showing.
    LaunchedEffect(showToast) {
        if (showToast) {
            snackbarHostState.currentSnackbarData?.dismiss()
            snackbarHostState.showSnackbar("再次点击退出元码")
            showToast = false
        }
    }
}
