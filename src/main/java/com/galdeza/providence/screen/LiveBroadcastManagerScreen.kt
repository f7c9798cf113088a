package com.galdeza.providence.screen

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.galdeza.providence.viewmodel.LiveBroadcastManagerViewModel
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberSwipeLazyColumnState

@Composable
fun LiveBroadcastManagerScreen(liveListViewModel: LiveBroadcastManagerViewModel, back: () -> Unit) {
    val context = LocalContext.current
    val mSystemState = rememberSwipeLazyColumnState()
    val mMediaState = rememberSwipeLazyColumnState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Two pages; the mapping above assumes exactly this count.
    val pagerState = rememberPagerState { 2 }
    // The result callback is remembered on the view model and pager state, so the launcher keeps
    // one callback across recompositions and reads the current page only when a result arrives.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = remember(liveListViewModel, pagerState) {
            { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // The refresh key follows the page shown when the launched screen returns, so
                    // page 0 reloads list "1" and any other page list "2"; a cancelled or failed
                    // result reloads nothing.
                    val state = if (pagerState.currentPage == 0) "1" else "2"
                    liveListViewModel.refresh(state)
                }
            }
        }
    )

    TopBarContentView(
        title = "直播管理",
        back = back,
        titleColor = Color.White,
    ) {
        LiveBroadcastManagerScreenContent(
            pagerState = pagerState,
            launcher = launcher,
            context = context,
            mSystemState = mSystemState,
            mMediaState = mMediaState,
            model = liveListViewModel,
            snackbarHostState = snackbarHostState
        )
    }

    // Drawn after the top bar so toasts sit above the content, sharing the same snackbar host
    // state.
    ToastContent(Modifier.fillMaxSize(), snackbarHostState)
}
