/*
 * Hosts a message center in one activity, where the view model's MsgCenterState picks the screen:
 * the DEFAULT loading view, the NEWS list, DETAIL, a MORE web page, or SETTING. onCreate starts
 * collecting that state and asks the view model for initial data only while the state is still
 * DEFAULT. Each composable reads view-model flows through collectAsState and passes the values to
 * content composables. Back presses step backward through the states. The list screen also runs
 * collectors for one-shot results that feed the snackbar and the refresh state.
 */
package com.galdeza.providence.activity

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.providence.R
import com.galdeza.providence.viewmodel.MsgCenterState
import com.galdeza.providence.viewmodel.MsgCenterViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.LoadingView
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.webview.WebViewScreen
import kotlinx.coroutines.launch

class MsgCenterAct : BaseActivity() {

    val mViewModel : MsgCenterViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing false lets the content draw behind the system bars, so the Compose layouts are
        // expected to handle insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window,false)
        val lifecycleScope = this.lifecycleScope
        val lifecycle = mViewModel.state
        val activity = this
        lifecycleScope.launch {
            // The collector is launched in the activity's lifecycle scope, so it is cancelled when
            // the activity is destroyed; STARTED is passed on as the lifecycle level to collect
            // at.
            lifecycle.collectOnCreateState(activity,Lifecycle.State.STARTED)
        }
        // View models from viewModels() outlive configuration changes, so a recreated activity
        // finds a non-DEFAULT state and skips a second load.
        if (mViewModel.state.value == MsgCenterState.DEFAULT) {
            mViewModel.initData()
        }
    }

    override fun onBackEvent(): Boolean {
        // Returning true consumes the press after stepping back one level: SETTING and DETAIL go
        // to NEWS, and MORE goes to DETAIL. NEWS and DEFAULT fall to false and are not handled
        // here.
        return when (mViewModel.state.value) {
            MsgCenterState.SETTING -> {
                mViewModel.setState(MsgCenterState.NEWS)
                true
            }
            MsgCenterState.MORE -> {
                mViewModel.setState(MsgCenterState.DETAIL)
                true
            }
            MsgCenterState.DETAIL -> {
                mViewModel.setState(MsgCenterState.NEWS)
                true
            }
            else -> {
                false
            }
        }
    }

    @Composable
    fun MsgCenterStateView(state: MsgCenterState, snackBarHostState: SnackbarHostState) {
        // The when covers every MsgCenterState case shown, so each state renders exactly one
        // screen.
        when (state) {
            MsgCenterState.NEWS -> {
                MsgCenterListView(snackBarHostState)
            }
            MsgCenterState.DETAIL -> {
                MsgCenterDetailView()
            }
            MsgCenterState.SETTING -> {
                MsgCenterSettingView()
            }
            MsgCenterState.DEFAULT -> {
                MsgCenterView()
            }
            MsgCenterState.MORE -> {
                val detail = mViewModel.detailData.collectAsState().value
                val url = detail.url
                // Null titles and null or empty urls both become empty strings. Only the url is
                // passed to WebViewScreen, so the title is not shown here.
                val webInfo = SplashWebInfo(detail.title ?: "", if (url.isNullOrEmpty()) "" else url)
                WebViewScreen(url = webInfo.url)
            }
        }
    }

    @Composable
    fun MsgCenterView() {
        val state = mViewModel.getNewsState.stateFlow.collectAsState().value
        val statusState = rememberErrorContentState()
        // This runs on every recomposition, mapping the request state to the error view's type.
        // For example, UNCONNECTED becomes NETWORK, ERROR falls to OTHER, and any non-loading,
        // non-error state clears the error with NONE.
        when (state.state) {
            is UiState.LOADING -> {
                statusState.updateErrorType(ErrorType.LOADING)
            }
            is UiState.EMPTY,UiState.UNCONNECTED,UiState.ERROR -> {
                val errorType = when (state.state) {
                    UiState.EMPTY -> {
                        ErrorType.EMPTY
                    }
                    UiState.UNCONNECTED -> {
                        ErrorType.NETWORK
                    }
                    else -> {
                        ErrorType.OTHER
                    }
                }
                statusState.updateErrorType(errorType)
            }
            else -> statusState.updateErrorType(ErrorType.NONE)
        }
        // Unlike the list screen, the two header icons get no click handlers here.
        TopBarContentView(
            title = "消息中心",
            titleTextColor = Color(0xFF333333),
            titleBackgroundColor = Color(0xFFF7F8FA),
            back = ::goBack,
            moreIcon1 = R.mipmap.icon_message_clean,
            moreIcon2 = R.mipmap.icon_message_setting
        ) {
            MsgCenterContent(statusState, this)
        }
    }

    @Composable
    fun MsgCenterListView(snackBarHostState: SnackbarHostState) {
        val state = mViewModel.getDetailState.stateFlow.collectAsState().value
        val setReadAllState = mViewModel.setReadAllState.stateFlow.collectAsState().value
        val listData = mViewModel.listData.collectAsState().value
        // A null list is shown as empty rather than skipping the content.
        val data = listData.list ?: emptyList()
        val snapshotStateList = data.toMutableStateList()
        val refreshState = rememberSwipeLazyColumnState()

        // Only an explicit false ends paging; a null hasNextPage leaves the refresh state alone.
        if (listData.hasNextPage == false) {
            refreshState.noMoreData()
        }

        val getNewsSingleState = mViewModel.getNewsSingleState.flow
        val activity = this
        // These collectors run in an effect scope tied to this view, so they start once when it
        // enters composition and stop when it leaves.
        val setReadAllSingleState = mViewModel.setReadAllSingleState.flow
        val getDetailSingleState = mViewModel.getDetailSingleState.flow
        // With snackBarHostState and refreshState as keys, the collectors are cancelled and
        // relaunched if either instance changes. Each collector gets its own child coroutine so
        // that one suspended collection does not block the others.
        LaunchedEffect(snackBarHostState, refreshState) {
            launch {
                getNewsSingleState.collectGetNewsSingle(activity,Lifecycle.State.STARTED,snackBarHostState,refreshState)
            }
            launch {
                setReadAllSingleState.collectSetReadAll(activity,Lifecycle.State.STARTED,snackBarHostState)
            }
            launch {
                getDetailSingleState.collectGetDetail(activity,Lifecycle.State.STARTED,snackBarHostState)
            }
        }

        TopBarContentView(
            title = "消息中心",
            titleTextColor = Color(0xFF333333),
            titleBackgroundColor = Color(0xFFF7F8FA),
            back = ::goBack,
            moreIcon1 = R.mipmap.icon_message_clean,
            moreIcon1ClickEnable = setReadAllState.state == UiState.IDLE,
            moreIcon1Click = { mViewModel.cleanReadState() },
            moreIcon2 = R.mipmap.icon_message_setting,
            moreIcon2Click = { mViewModel.setState(MsgCenterState.SETTING) }
        ) {
            MsgCenterListViewContent(refreshState, this, snapshotStateList, state)
        }

        // The loading overlay appears while either the detail request or the read-all request is
        // loading.
        if (state.state is UiState.LOADING || setReadAllState.state is UiState.LOADING) {
            LoadingView()
        }
    }

    @Composable
    fun MsgCenterDetailView() {
        val detail = mViewModel.detailData.collectAsState().value
        TopBarContentView(
            title = detail.title ?: "",
            titleTextColor = Color(0xFF333333),
            titleBackgroundColor = Color(0xFFFFFFFF),
            back = ::goBack
        ) {
            MsgCenterDetailContent(detail)
        }
    }

    @Composable
    fun MsgCenterSettingView() {
        // The switch starts from the stored notification setting, read once per entry into this
        // screen; the content writes each toggle back to AppInfoStore through the view model.
        val checked = remember {
            mutableStateOf(AppInfoStore.appInfo.enableMessageNotification)
        }
        TopBarContentView(
            title = "消息设置",
            titleTextColor = Color(0xFF333333),
            titleBackgroundColor = Color(0xFFF7F8FA),
            back = ::goBack
        ) {
            // The Surface fills the body with the same grey as the title bar, so the settings area
            // matches the header.
            Surface(modifier = Modifier.fillMaxSize(),color = Color(0xFFF7F8FA)) {
                MsgCenterSettingContent(this, checked)
            }
        }
    }

}
