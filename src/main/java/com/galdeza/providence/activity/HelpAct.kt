/*
 * Shows a help page with two cards that move a shared HelpViewModel state between DEFAULT,
 * FEEDBACK and SERVICE, and rebuilds the whole screen from that state. onCreate collects the state
 * while the activity is at least STARTED and calls setContent for each value it receives.
 * HelpStateView always draws HelpScreen first and then, for a non-default state, a feedback screen
 * or a customer-service bottom sheet after it. Every way back out of a sub-screen (its back arrow,
 * the system back event, dismissing the sheet or its cancel button) sets the state to DEFAULT
 * again, which closes it.
 */
package com.galdeza.providence.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.providence.R
import com.galdeza.providence.screen.UserInfoCardView
import com.galdeza.providence.screen.UserInfoItemView
import com.galdeza.providence.viewmodel.HelpState
import com.galdeza.providence.viewmodel.HelpViewModel
import com.galdeza.ui.components.BottomSheetContent
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import kotlinx.coroutines.launch

class HelpAct : BaseActivity() {
    private val mViewModel: HelpViewModel by viewModels()

    /**
     * Returns true only when it has moved a feedback or service screen back to DEFAULT; when the
     * state is already DEFAULT it returns false and changes nothing.
     */
    override fun onBackEvent(): Boolean {
        if (mViewModel.state.value != HelpState.DEFAULT) {
            mViewModel.setState(HelpState.DEFAULT)
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off fitting to system windows so content is laid out behind the system bars, which
        // is why the sheet below adds navigationBarsPadding itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val state = mViewModel.state
        lifecycleScope.launch {
            // Each state value received while STARTED calls setContent again, so the full UI is
            // rebuilt from the latest state instead of being read inside one composition.
            state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                setContent {
                    // This host is handed to ToastContent, which is drawn last so its snackbars
                    // show on top of whichever screen is open.
                    val state = remember {
                        SnackbarHostState()
                    }
                    HelpStateView(it, state)
                    ToastContent(modifier = Modifier.fillMaxSize(), snackbarHostState = state)
                }
            }
        }
    }

    @Composable
    fun HelpStateView(helpState: HelpState, snackbarHostState: SnackbarHostState) {
        // This local host is used only in the else branch and is never passed to a view.
        val state = remember {
            SnackbarHostState()
        }
        if (helpState != HelpState.DEFAULT) {
            snackbarHostState.currentSnackbarData?.dismiss()
        } else {
            state.currentSnackbarData?.dismiss()
        }
        // Drawn in every state, so FEEDBACK and SERVICE appear on top of the help page rather than
        // replacing it.
        HelpScreen()
        when (helpState) {
            HelpState.DEFAULT -> {}
            HelpState.FEEDBACK -> {
                FeedbackScreen()
            }

            HelpState.SERVICE -> {
                CustomerServiceScreen()
            }
        }
    }

    @Composable
    fun HelpScreen() {
        TopBarContentView(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF7F8FA))
                .clickable { },
            title = "帮助与反馈",
            titleBackgroundColor = Color(0xffffffff),
            back = {
                goBack()
            }) {
            // Both cards have weight 0.4f, so they split the width left after the 15dp gap equally
            // between them.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                UserInfoCardView(modifier = Modifier.weight(0.4f), onClick = {
                    mViewModel.setState(HelpState.FEEDBACK)
                }) {
                    TextItem("反馈", R.mipmap.help_item_icon_feedback)
                }
                Box(modifier = Modifier.width(15.dp))
                UserInfoCardView(modifier = Modifier.weight(0.4f), onClick = {
                    mViewModel.setState(HelpState.SERVICE)
                }) {
                    TextItem("客服", R.mipmap.help_item_icon_customer_service)
                }
            }
        }
    }


    @Composable
    fun TextItem(text: String, icon: Int) {
        Row(modifier = Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
            )
            Text(
                text = text,
                modifier = Modifier.padding(start = 10.dp),
                color = Color(0xff333333),
                fontSize = 16.sp
            )
            Image(
                painter = painterResource(id = R.mipmap.help_item_icon_bean),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp)
            )
        }
    }

    @Composable
    fun FeedbackScreen() {
        // Covers the whole screen over HelpScreen; its empty clickable takes taps so they do not
        // reach the cards drawn underneath.
        TopBarContentView(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF7F8FA))
                .clickable { },
            title = "反馈类型",
            titleBackgroundColor = Color(0xffffffff),
            back = {
                mViewModel.setState(HelpState.DEFAULT)
            }) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(start = 15.dp, end = 15.dp, bottom = 100.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title shown here is also the second argument passed to
                // FeedBackActivity.start, so the row and the launched screen get the same string.
                UserInfoItemView(icon = R.mipmap.icon_problem_feedback, title = "问题反馈", onClick = {
                    FeedBackActivity.start(this@HelpAct, "问题反馈")
                })
                UserInfoItemView(
                    icon = R.mipmap.icon_product_suggestion, title = "产品建议",
                    onClick = {
                        FeedBackActivity.start(this@HelpAct, "产品建议")
                    })
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun CustomerServiceScreen() {
        // The sheet state is remembered here, so it is created again each time this screen enters
        // composition.
        val state = rememberModalBottomSheetState()
        val coroutineScope = rememberCoroutineScope()
        // Hides the sheet and returns to the help screen once it is no longer visible
        val onChange: () -> Unit = {
            coroutineScope.launch {
                state.hide()
            }.invokeOnCompletion {
                if (!state.isVisible) {
                    mViewModel.setState(HelpState.DEFAULT)
                }
            }
        }
        // Both colors have alpha 0, so the sheet container is see-through and only what MoreButton
        // draws shows. A drag or outside tap resets the state at once, with no hide animation.
        BottomSheetContent(
            sheetState = state, contentColor = Color(0x00FFFFFF),
            containerColor = Color(0x00FFFFFF), onDismissRequest = {
                mViewModel.setState(HelpState.DEFAULT)
            }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .height(155.dp)
                    .padding(horizontal = 15.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                MoreButton(text = "呼叫  010-55501234", {
                    // ACTION_DIAL opens the dialer with the number already filled in; the user
                    // still has to place the call.
                    startActivity(
                        Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:01055501234")
                        )
                    )
                })
                Box(modifier = Modifier.size(7.dp))
                // Cancel uses the same animated close as onChange above rather than setting
                // DEFAULT directly.
                MoreButton(text = "取消", onChange)
            }
        }
    }
}
