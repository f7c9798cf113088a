package com.galdeza.providence.screen

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.data.net.bean.LiveStreamItem
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleStateFlow
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.rememberErrorContentState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// The live list composable: wires its state, error content, pull-to-refresh and paging.
@Composable
fun LiveListContent(
    type: String,
    pageId: Int,
    lastPageId: Int,
    uiState: UiState,
    activityResultLauncher: ManagedActivityResultLauncher<Intent?, ActivityResult?>,
    snackbarHostState: SnackbarHostState,
    swipeLazyColumnState: SwipeLazyColumnState,
    forceRefresh: Boolean,
    singleStateFlow: MviSingleStateFlow<ApiRequestState>,
    hasNextPage: StateFlow<Boolean>,
    list: List<LiveStreamItem>?,
    refresh: (String) -> Unit,
    loadMore: (String) -> Unit,
    retry: (String) -> Unit,
){
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    var refreshed by remember{ mutableStateOf(false) }
    val errorContentState = rememberErrorContentState()
    var errorText by remember{ mutableStateOf("") }

    // 转换错误状态
    when(uiState){
        is UiState.LOADING ->{ errorContentState.updateErrorType(ErrorType.LOADING) }
        is UiState.ERROR ->{ errorContentState.updateErrorType(ErrorType.OTHER) }
        is UiState.EMPTY ->{ errorContentState.updateErrorType(ErrorType.EMPTY) }
        is UiState.UNCONNECTED ->{ errorContentState.updateErrorType(ErrorType.NETWORK) }
        else ->{ errorContentState.updateErrorType(ErrorType.NONE) }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // This launch runs on every recomposition and is not tied to the composition, so each
    // recomposition adds another collector on the lifecycle scope.
    lifecycleOwner.lifecycleScope.launch {
        // Collection runs only while the lifecycle is at least STARTED, so results that arrive in
        // the background are handled after a return to STARTED.
        singleStateFlow.flow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect {
                when(it){
                    is ApiRequestState.Success -> {
                        launch { swipeLazyColumnState.endRefreshing(hasNextPage.value) }
                    }

                    is ApiRequestState.ERROR ->{
                        // An error with a null message leaves `errorText` unchanged, shows no
                        // snackbar and never ends refreshing.
                        it.message?.let {
                            errorText = it
                            launch {
                                snackbarHostState.showSnackbar(it)
                                // The refresh indicator ends only after the snackbar is dismissed,
                                // because `showSnackbar` suspends until then.
                                swipeLazyColumnState.endRefreshing(hasNextPage.value)
                            }
                        }
                    }

                    else ->{}
                }
            }
    }

    // 需要在页面与该tab 为最后一页时，设置的时候才需要去刷新
    if (uiState !is UiState.EMPTY && lastPageId == pageId && (!refreshed || forceRefresh)){
        refresh(type)
        refreshed = true
    }

    // A null or empty list shows the error layout, with `uiState` choosing which one.
    // Pull-to-refresh and paging exist only once items are present.
    if (list.isNullOrEmpty()) {     // 处理错误状态布局
        DefaultErrorContent(
            errorContentState = errorContentState,
            errorText = errorText,
            emptyText = if (errorContentState.errorType == ErrorType.EMPTY) "" else "重试",
            onClick = {retry(type)}
        )
    } else {
        SwipeLazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = swipeLazyColumnState,
            onRefresh = {refresh(type)},
            onLoadMore = {loadMore(type)}
        ) {
            // Each item gets the whole list and its index, not just its own element.
            itemsIndexed(list) { index, _ ->
                LiveListItemContent(list, index, type, activityResultLauncher, refresh, context)
            }
        }
    }
}
