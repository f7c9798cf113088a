/*
 * Hosts the app's main Compose screen and connects its view models to this activity. onCreate
 * starts loading and listening in the main, mine, home and home-tab view models, then sets content
 * holding the main screen, the update view, an optional gift dialog and a double-back exit
 * handler. onResume reruns the clipboard load each time the activity returns to the foreground. A
 * first back press turns the app's back handler off for two seconds, so a second press in that
 * window falls through to the default back behaviour.
 */
package com.galdeza.providence.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.providence.screen.AppUpdateScreenView
import com.galdeza.providence.screen.GiftAlertDialog
import com.galdeza.providence.screen.IdentityAuditStateChange
import com.galdeza.providence.screen.MainScreen
import com.galdeza.providence.viewmodel.HomeTabViewModel
import com.galdeza.providence.viewmodel.HomeViewModel
import com.galdeza.providence.viewmodel.MainViewModel
import com.galdeza.providence.viewmodel.MineViewModel
import com.galdeza.providence.viewmodel.TopScreenViewModel
import com.galdeza.ui.components.ToastContent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("CoroutineCreationDuringComposition")
class MainAct : BaseActivity() {
    /**
     * viewModels scopes each instance to this activity, so it survives configuration changes,
     * while the calls in onCreate run again on every recreation.
     */
    internal val mainViewModel by viewModels<MainViewModel>()
    internal val mineViewModel by viewModels<MineViewModel>()
    internal val homeViewModel by viewModels<HomeViewModel>()
    internal val homeTabViewModel by viewModels<HomeTabViewModel>()

    private val topScreenViewModel by viewModels<TopScreenViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so composables must handle insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        mainViewModel.loadRecords(this@MainAct)
        mainViewModel.listen(this@MainAct)
        mineViewModel.listen(this@MainAct)
        mineViewModel.readSaveData(this@MainAct)
        homeViewModel.getData()
        homeViewModel.initListener(this@MainAct)

        homeTabViewModel.listen(this@MainAct)

        setContent {
            MaterialTheme() {
                MainScreen(mineViewModel, homeViewModel, homeTabViewModel)
                BackPressContent()
                AppUpdateScreenView(
                    mainViewModel.updateViewState
                )
                // The dialog is composed only while clipboardJumpInfo is non-null.
                if (mainViewModel.clipboardJumpInfo != null){
                    GiftAlertDialog(mainViewModel)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.doLoadClipboardMessage(this)
    }

    @Composable
    internal fun BackPressContent() {
        val exitPending = remember { mutableStateOf(false) }
        val backPress = remember { mutableStateOf<BackPress>(BackPress.Idle) }
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        val snackbarHostState = remember { SnackbarHostState() }
        IdentityAuditStateChange(snackbarHostState)
        ToastContent(modifier = Modifier.fillMaxSize(), snackbarHostState)
        // This runs during composition: the snackbar is launched in the remembered scope and the
        // flag is reset at once, so the message shows once per press.
        if (exitPending.value) {
            coroutineScope.launch {
                snackbarHostState.showSnackbar("再次点击退出元码")
            }
            exitPending.value = false
        }
        // 点击过一次退出按钮
        LaunchedEffect(backPress.value) {
            if (backPress.value == BackPress.InitialTouch) {
                // After 2000 ms the state returns to Idle, which turns the handler back on.
                delay(2000)
                backPress.value = BackPress.Idle
            }
        }
        // 处理返回按钮点击
        BackHandler(enabled = backPress.value == BackPress.Idle) {
            backPress.value = BackPress.InitialTouch
            exitPending.value = true
        }
    }

    sealed class BackPress {
        object Idle : BackPress()
        object InitialTouch : BackPress()
    }
}
