/*
 * Compose UI for managing live broadcast reservations: the screen, the live list for one content
 * tab, a share-image dialog, the list item, and two bottom sheets. Each function keeps its own UI
 * state with remember, and keys that state on the input it derives from, so the state resets when
 * that input changes. The list reads its initial loading flag from the view model's
 * LiveBroadcastState.
 */
package com.galdeza.providence.screen

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import com.galdeza.data.net.bean.LiveStreamItem
import com.galdeza.providence.viewmodel.LiveBroadcastManagerViewModel
import com.galdeza.providence.viewmodel.LiveBroadcastState
import com.galdeza.providence.viewmodel.MviSingleStateFlow
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * 直播预约管理
 */
@Composable
fun LiveBroadcastManagerScreen(model: LiveBroadcastManagerViewModel, back: () -> Unit) {
    var categoryId by rememberRetainableSaveable { mutableStateOf("") }
    var signature by rememberRetainableSaveable { mutableStateOf("") }
}

@Composable
private fun LiveListContent(
    contentType: String,
    tabIndex: Int,
    pageSize: Int,
    uiState: UiState<Flow<PagingData<LiveStreamItem>>>,
    showClickImage: ManagedActivityResultLauncher<String, Boolean>,
    snackbarHostState: SnackbarHostState,
    swipeColumnState: SwipeLazyColumnState,
    nestScroll: Boolean,
    sideEffect: MviSingleStateFlow<LiveBroadcastState>,
    state: StateFlow<LiveBroadcastState>,
    datas: List<LiveStreamItem>,
    loadDetail: (notice: LiveStreamItem) -> Unit,
    clickRecommend: (item: LiveStreamItem) -> Unit,
    loadData: (pageSize: Int) -> Unit
) {
    // Keyed on tabIndex, so switching tabs recomputes it. It starts true when uiStates has no
    // entry for contentType or the entry is UiState.Loading. For example, a tab that has never
    // been loaded starts in the refreshing state.
    var refreshing by remember(tabIndex) {
        mutableStateOf(
            state.value.uiStates[contentType] == null || state.value.uiStates[contentType] is UiState.Loading
        )
    }
    // Not keyed, so the selection survives tab switches.
    var selectedId by remember { mutableStateOf("") }
}

@Composable
fun ShowShareImageDialog(
    item: LiveStreamItem,
    closeClick: () -> Unit,
    saveImageClick: () -> Unit
) {
    var count by remember { mutableStateOf(4) }
}

@Composable
fun LiveBroadcastItem(
    contentType: String, item: LiveStreamItem,
    showClickImage: ManagedActivityResultLauncher<String, Boolean>?,
    openClick: (LiveStreamItem) -> Unit,
    shareClick: (LiveStreamItem, String?) -> Unit,
) {
    val context = LocalContext.current
    var imageUrl by remember { mutableStateOf("") }
    // Starts as a transparent solid color, so nothing is painted until the brush is replaced.
    var backgroundBrush by remember { mutableStateOf<Brush>(SolidColor(Color.Transparent)) }
}

/**
 * 显示底部删除弹窗的点击
 * @param item LiveStreamItem
 * @param updateStatus (status: String) -> Unit
 * @param onValueChange (turn: String) -> Unit
 * @param cancelClick () -> Unit
 */
@Composable
private fun ShowBottomSheet(
    item: LiveStreamItem, updateStatus: (status: String) -> Unit,
    onValueChange: (turn: String) -> Unit, cancelClick: () -> Unit
) {
    // Keyed on item.id, so the label is rebuilt for each new item. A status of "1" gives the
    // end-broadcast text, and any other status gives the start-broadcast text.
    var updateStreamStatusStr by remember(item.id) {
        mutableStateOf(if (item.status == "1") "结束直播" else "开始直播")
    }
    // A null isTurn becomes an empty string.
    var turnValue = remember(item.isTurn) {
        item.isTurn ?: ""
    }
    // The safe call keeps this null when startTime is null.
    var startStreamText by remember(item.startTime) { mutableStateOf(item.startTime?.formatTime()) }
    // False only when status is "1".
    var canClick = remember(item.status) { item.status != "1" }
}

/**
 * 显示底部创建直播或创建视频例行的bottomSheet
 * @param createStreamClick () -> Unit
 * @param createTestStream () -> Unit
 * @param cancelClick () -> Unit
 */
@Composable
private fun CreateStreamBottomSheet(
    createStreamClick: () -> Unit,
    createTestStream: () -> Unit,
    cancelClick: () -> Unit,
) {
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    // Half the screen height less 80dp. For example, an 800dp screen gives 320dp.
    val bottomSheetHeight = (screenHeight / 2) - 80.dp
}
