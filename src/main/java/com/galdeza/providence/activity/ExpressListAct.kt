/*
 * Shows the logistics page for an order, drawn edge to edge, with ExpressListContent inside a
 * titled top bar and a snackbar toast host layered after it. All screen state is created in
 * setContent and passed to ExpressListContent, while the list data and the load state live in the
 * shared view model. Messages flow one way: code writes toastMsg, a LaunchedEffect turns each new
 * value into a snackbar on snack, and ToastContent shows that host.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.LightStatusBars
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState

class ExpressListAct : BaseActivity() {
    /**
     * Not private because the loader extension and the item view reach it through the activity.
     */
    val viewModel: ExpressListViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws under the system bars, and navigationBarsPadding below keeps the page
        // clear of the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            LightStatusBars(true)
            val act = LocalContext.current
            val emptyState = rememberErrorContentState()
            val loadDataState by viewModel.loadDataState.stateFlow.collectAsState()
            // This list is rebuilt from viewModel.list whenever this block recomposes, which is
            // why the loader writes its result to both viewModel.list and this list.
            val lazyList = viewModel.list.toMutableStateList()
            val swipeLazyColumnState = rememberSwipeLazyColumnState()
            val clipboardManager = LocalClipboardManager.current
            val toastMsg = remember { mutableStateOf("") }
            val errorMessage = remember { mutableStateOf("") }
            val snack = remember { SnackbarHostState() }
            val launcherDetail = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) {}
            // The effect is keyed on the text, so it restarts only when the message changes, and
            // writing the same text twice in a row shows nothing new.
            LaunchedEffect(toastMsg.value) {
                toastMsg.value.toastEffect(snack)
            }
            // The back action is remembered per context so the top bar keeps the same lambda
            // across recompositions, and the cast holds because this content is set on an
            // Activity.
            TopBarContentView(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .background(Color(0xFFFAFAFA)),
                title = "物流详情",
                titleBackgroundColor = Color(0xFFffffff),
                titleTextColor = Color(0xFF333333),
                back = remember(act) {
                    {
                        (act as Activity).finish()
                    }
                }
            ) {
                ExpressListContent(
                    emptyState = emptyState,
                    swipeLazyColumnState = swipeLazyColumnState,
                    viewModel = viewModel,
                    lazyList = lazyList,
                    loadDataState = loadDataState,
                    errorMessage = errorMessage,
                    launcherDetail = launcherDetail,
                    act = act,
                    clipboardManager = clipboardManager,
                    toastMsg = toastMsg,
                )
            }
            // This host reads the same snack state that the toast effect writes into.
            ToastContent(
                modifier = Modifier.fillMaxSize(),
                snackbarHostState = snack,
            )
        }
    }

    companion object {
        /**
         * Callers open this screen through their own result launcher, and the extras order_id and
         * state are the keys the receiving side must read back.
         */
        fun ManagedActivityResultLauncher<Intent, ActivityResult>.launchExpressList(context: Context, order_id: String, state: String) {
            val intent = Intent(context, ExpressListAct::class.java)
            intent.putExtra("order_id", order_id)
            intent.putExtra("state", state)
            launch(intent)
        }
    }
}
