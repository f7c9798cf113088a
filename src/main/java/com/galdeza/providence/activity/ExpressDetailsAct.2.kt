/*
 * Gives each ViewModel a shared loading-state flow and a helper that runs a repository request
 * against it, then renders that state as a list screen. loadData sets the view model's flow to
 * LOADING, waits in viewModelScope, runs the request, sends the result to the success or failure
 * callback, and resets the flow to IDLE. ExpressListView takes an MviState<UiState> and shows a
 * loading dialog while it is LOADING. It requests page 1 on first composition when the list is
 * empty. It shows error or empty content with a retry button until items arrive, then shows the
 * top view above a swipe-refresh list.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.screen.LoadDialog
import com.galdeza.providence.viewmodel.MviState
import com.galdeza.providence.viewmodel.MviStateFlow
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.WeakHashMap

/**
 * A getter with no backing field, so one MviStateFlow starting at IDLE in viewModelScope is kept
 * per view model.
 */
private val loadDataStates = WeakHashMap<ViewModel, MviStateFlow<UiState>>()

/**
 * The weak keys let an entry be dropped once its view model is unreachable; the lock is needed
 * because WeakHashMap itself is not thread-safe.
 */
val ViewModel.loadDataState: MviStateFlow<UiState>
    get() = synchronized(loadDataStates) {
        // Doing the lookup and insert under one lock stops two concurrent callers from creating
        // two different flows for the same view model.
        loadDataStates.getOrPut(this) { MviStateFlow(viewModelScope, UiState.IDLE) }
    }

/**
 * 加载网络数据，统一loading，error，empty
 */
fun <Data> ViewModel.loadData(
    successCallback: (Data) -> Unit = {},
    failCallback: suspend (net: Boolean, message: String, exception: Exception?) -> Unit = { _, _, _ -> },
    request: suspend () -> RepositoryResult<Data>
) {
    // LOADING is set synchronously before the coroutine starts, so observers see it even during
    // the delay below.
    loadDataState.setState(UiState.LOADING())
    viewModelScope.launch {
        try {
            // Every request waits at least 400 ms before it starts, however fast the repository
            // answers.
            delay(400)
            request().run {
                // A SUCCESS with null data makes data!! throw, which lands in the catch below and
                // is reported as a failure.
                when (val state = state) {
                    is RepositoryState.SUCCESS -> successCallback(data!!)
                    is RepositoryState.FAILURE -> failCallback(state.net, state.message, state.exception)
                }
            }
            // Reached after either branch, so the flow returns to IDLE whether the request
            // succeeded or failed.
            loadDataState.setState(UiState.IDLE)
        } catch (e: Exception) {
            // For a thrown exception, the net flag is true exactly when the device is not
            // currently connected, and the message is empty.
            failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            loadDataState.setState(UiState.IDLE)
        }
    }
}

@Composable
fun <ItemBean> ExpressListView(
    swipeEnabled: Boolean = false,
    emptyState: ErrorContentState,
    tip: String = "",
    loadDataState: MviState<UiState>,
    swipeLazyColumnState: SwipeLazyColumnState,
    loadData: suspend (page: Int) -> Unit,
    lazyList: SnapshotStateList<ItemBean>,
    topView: @Composable () -> Unit,
    itemView: @Composable (index: Int, item: ItemBean) -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The dialog is suppressed while error or empty content is being shown, so the two never
    // overlap.
    if (loadDataState.state is UiState.LOADING && emptyState.errorType == ErrorType.NONE) LoadDialog()
    val lazyListState: LazyListState = rememberLazyListState()
    // Keyed on Unit, this runs once per entry into composition and skips the load when items are
    // already held.
    LaunchedEffect(Unit) {
        if (lazyList.isEmpty()) {
            loadData(1)
        }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (lazyList.isEmpty()) {
            // An EMPTY state gets the refresh label, and every other error type gets the retry
            // label.
            val emptyBtn = if (emptyState.errorType == ErrorType.EMPTY) "刷新" else "重试"
            DefaultErrorContent(errorContentState = emptyState, errorMsg = tip, retryString = emptyBtn) {
                // The click handler is not suspending, so the load is started in the remembered
                // composition scope.
                coroutineScope.launch { loadData(1) }
            }
        } else {
            // The top view only appears once the list has items.
            topView()
            // <editor-fold desc="ListView">
            SwipeLazyColumn(
                state = swipeLazyColumnState,
                lazyColumnState = lazyListState,
                onRefresh = {
                    loadData(1)
                },
                onLoadMore = {
                },
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxSize(),
                enableLoadMore = false,
                enableRefresh = swipeEnabled,
                moreVisible = false,
                content = {
                    itemsIndexed(items = lazyList) { index, item ->
                        itemView(index, item)
                    }
                }
            )
            // </editor-fold>
        }
    }
}
