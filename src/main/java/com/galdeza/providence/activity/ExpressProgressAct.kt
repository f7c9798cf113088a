/*
 * Shows the delivery progress screen for an order. A caller starts it through a result launcher
 * that puts an order id and a state into the intent extras. onCreate builds an edge-to-edge
 * Compose screen whose list and loading state come from the activity's view model. These are
 * passed to expressProgressContent inside a titled top bar, with a snackbar toast layer drawn over
 * it.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.ui.components.LightStatusBars
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState

/**
 * 订单物流查看进度
 */
class ExpressProgressAct : BaseActivity() {
    companion object {
        /**
         * Extension on an activity result launcher, so the caller gets a result callback when this
         * screen closes; any code that reads these extras must use the same "order_id" and "state"
         * keys.
         */
        fun ManagedActivityResultLauncher<Intent, ActivityResult>.launchExpressProgress(
            context: Context,
            order_id: String,
            state: String
        ) {
            val intent = Intent(context, ExpressProgressAct::class.java).apply {
                putExtra("order_id", order_id)
                putExtra("state", state)
            }
            launch(intent)
        }
    }

    /**
     * Scoped to this activity through viewModels(), so one instance outlives configuration
     * changes, and ExpressProgressLoader reaches this same instance through act.viewModel.
     */
    val viewModel: ExpressProgressViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the system bars; navigationBarsPadding on the top bar
        // modifier keeps it clear of the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            LightStatusBars(true)
            val context = LocalContext.current
            val emptyState = rememberErrorContentState()
            val loadingState = viewModel.loadDataState.stateFlow.collectAsState()
            // Rebuilt from viewModel.list each time this composable runs, so the rows shown follow
            // whatever the loader last stored in the view model.
            val lazyItems = viewModel.list.toMutableStateList()
            val swipeLazyColumnState = rememberSwipeLazyColumnState()
            val errorMessage = remember { mutableStateOf("") }
            val systemMessage = remember { mutableStateOf("") }
            val snackBarHostState = remember { SnackbarHostState() }
            // Keyed on the message text, so the snackbar effect restarts only when errorMessage
            // gets a different value; setting the same text again does not rerun it.
            LaunchedEffect(errorMessage.value) {
                snackBarHostState.snackbarEffect(errorMessage)
            }
            TopBarContentView(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .background(Color.White),
                title = "查看进度",
                titleBackgroundColor = Color.White,
                titleTextColor = Color(0xFF333333),
                back = { (context as Activity).finish() },
            ) {
                expressProgressContent(
                    emptyState,
                    swipeLazyColumnState,
                    this@ExpressProgressAct,
                    lazyItems,
                    loadingState,
                    systemMessage
                )
            }
            // Emitted after the top bar, so the toast layer fills the screen and draws above it.
            ToastContent(Modifier.fillMaxSize(), snackBarHostState)
        }
    }
}
