/*
 * Order search screen in Compose: a SearchBar that opens over a saved search history, with a
 * result list below it. A query is capped at 40 characters as it is typed and checked again on
 * submit. A valid query collapses the bar and calls vm.refresh with the current text. Results come
 * from the view model's state flows. One-shot request events from a single-state flow end the
 * list's refresh and load indicators and show errors in a snackbar. The query text, the bar's
 * expanded flag and one SnackbarHostState are shared by the bar, the history, the result rows and
 * the activity-result launcher.
 */
package com.galdeza.providence.screen

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.data.net.bean.OrderListBean
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.HistoryItem
import com.galdeza.providence.viewmodel.MviSingleStateFlow
import com.galdeza.providence.viewmodel.OrderSearchViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import android.content.Context
import com.galdeza.data.local.datastore.proto.OrderSearchStore
import com.galdeza.providence.viewmodel.MviSingleState
import kotlinx.coroutines.CoroutineScope
import com.galdeza.ui.components.SwipeLazyColumnState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderSearchScreen(vm: OrderSearchViewModel, goBack: () -> Unit) {
    // searchResult picks between the placeholder and the list. searchResultSingle is handed down
    // uncollected; its one-shot flow is only collected inside SearchResultContent.
    val searchResult by vm.orderSearchResultState.stateFlow.collectAsState()
    val searchResultSingle = vm.orderSearchResultSingleState
    val searchHistoryState by vm.searchHistoryState.stateFlow.collectAsState()
    // collectAsState subscribes to the history flow, so reading .value here still recomposes
    // whenever the stored history changes.
    val historyList = vm.searchHistoryListData.collectAsState().value.list

    // rememberSaveable keeps the query and the expanded flag across configuration changes, not
    // just across recompositions.
    var text by rememberSaveable { mutableStateOf("") }

    // Starting at true opens the bar expanded, so the history is the first thing shown on entry.
    var active by rememberSaveable {
        mutableStateOf(true)
    }
    // This one host serves validation messages, result errors and the rows' own messages.
    // ToastContent renders it at the bottom of the outer Box.
    val state = remember { SnackbarHostState() }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // The callback reads text when the launched activity returns, not when it started. RESULT_OK
    // therefore re-runs the search for whatever query is current at that moment.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK)
            vm.refresh(context, text)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFFFFFFF)),
        contentAlignment = Alignment.Center
    ) {
        // The bar's traversalIndex of -1 inside this traversal group makes accessibility services
        // visit the bar before the results.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .semantics {
                    isTraversalGroup = true
                }
        ) {
            SearchBar(
                query = text,
                // Keywords are limited to 40 characters
                onQueryChange = { query ->
                    if (query.length <= 40) {
                        text = query
                    }
                },
                onSearch = {
                    if (it.isEmpty()) {
                        // Dismissing the current snackbar first lets the new message show at once
                        // instead of waiting behind one already on screen.
                        state.currentSnackbarData?.dismiss()
                        scope.launch {
                            state.showSnackbar("请输入搜索内容")
                        }
                    } else if (it.length > 40) {
                        state.currentSnackbarData?.dismiss()
                        scope.launch {
                            state.showSnackbar("搜索内容过长")
                        }
                    } else {
                        // The bar collapses before the request so the result area underneath
                        // becomes visible.
                        active = false
                        vm.refresh(context, it)
                    }

                },
                active = active,
                onActiveChange = { active = it },
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .semantics {
                        traversalIndex = -1f
                    },
                placeholder = {
                    Text(
                        text = "填写订单号，绑定系统账号"
                    )
                },
                leadingIcon = {
                    Icon(Icons.Default.Search, contentDescription = null)
                },
                trailingIcon = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The clear button shows only for non-blank text. Clearing also re-expands
                        // the bar so the history shows again.
                        AnimatedVisibility(
                            visible = text.isNotBlank(),
                            enter = fadeIn(),
                            exit = fadeOut()
                        ) {
                            IconButton(onClick = {
                                text = ""
                                active = true
                            }) {
                                Icon(Icons.Default.Clear, contentDescription = null)
                            }
                        }

                        // The close button appears only while the bar is expanded. It leaves the
                        // screen through goBack rather than collapsing the bar.
                        AnimatedVisibility(
                            visible = active,
                            enter = expandHorizontally(),
                            exit = shrinkHorizontally(),
                        ) {
                            IconButton(onClick = {
                                goBack()
                            }) {
                                Icon(Icons.Default.Close, contentDescription = null)
                            }
                        }
                    }
                },
                colors = SearchBarDefaults.colors(
                    containerColor = Color(0xFFF2F2F2)
                ),
            ) {
                // Tapping a history entry fills the query, collapses the bar and searches at once,
                // without going through onSearch's empty and length checks.
                SearchHistoryContent(
                    searchHistoryState.state, historyList,
                    function = {
                        text = it
                        active = false
                        vm.refresh(context, text)
                    }
                )
            }

            BackHandler(false) {
                if (active) {
                    goBack()
                } else {
                    active = true
                }
            }

            Box(
                modifier = Modifier.fillMaxSize().padding(top = 102.dp)
            ) {
                // Each lambda reads text when it is invoked, so retry, refresh and load-more
                // always use the current query. The trailing lambda marks the order list with
                // setNeedRefresh(true).
                SearchResultContent(
                    state, text, launcher, searchResult.state,
                    searchResultSingle,
                    vm.hasNextPage,
                    vm.orderSearchResult,
                    { vm.retry(context, text) },
                    { vm.refresh(context, text) },
                    { vm.loadMore(context, text) }
                ) {
                    vm.setNeedRefresh(true)
                }
            }
        }

        // It is drawn last in the outer Box, so snackbars sit above both the bar and the results.
        ToastContent(snackbarHostState = state)
    }
}


/**
 * Builds a placeholder state from the history UiState, but that placeholder is drawn only when the
 * list is null or empty. A non-empty list is shown whatever the state is.
 */
@Composable
private fun SearchHistoryContent(
    state: UiState,
    list: List<HistoryItem>?,
    function: (String) -> Unit
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val es = rememberErrorContentState()
    // This is the same UiState-to-ErrorType mapping as in SearchResultContent; any other state
    // clears the placeholder to NONE.
    when (state) {
        is UiState.LOADING -> {
            es.updateErrorType(ErrorType.LOADING)
        }

        is UiState.ERROR -> {
            es.updateErrorType(ErrorType.OTHER)
        }

        is UiState.EMPTY -> {
            es.updateErrorType(ErrorType.EMPTY)
        }

        is UiState.UNCONNECTED -> {
            es.updateErrorType(ErrorType.NETWORK)
        }

        else -> {
            es.updateErrorType(ErrorType.NONE)
        }
    }
    if (!list.isNullOrEmpty()) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // reversed() builds a new reversed copy on each recomposition, so the last stored
            // entry is drawn at the top.
            list.reversed().forEach {
                ListItem(
                    headlineContent = {
                        Text(
                            text = it.history,
                            modifier = Modifier.weight(1f),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    },
                    modifier = Modifier.clickable {
                        // The row's text goes to the caller's callback, which in OrderSearchScreen
                        // starts the search for it.
                        function.invoke(it.history)
                    },
                    colors = ListItemDefaults.colors(
                        containerColor = Color.Transparent
                    ),
                    trailingContent = {
                        IconButton(onClick = {
                            scope.launch { DeleteHistoryItem(context, it) }
                        }) {
                            Icon(Icons.Default.Delete, contentDescription = null)
                        }
                    }
                )
            }
        }
    } else {
        DefaultErrorContent(
            errorContentState = es,
            errorMsg = "暂无搜索历史",
            retryString = ""
        )
    }
}

/**
 * Shows the search results or a placeholder. It also collects the one-shot request events that end
 * the swipe list's refresh and load-more indicators. The snackbar host, keyword and launcher are
 * passed on to each row.
 */
@Composable
fun SearchResultContent(
    snackbarHostState: SnackbarHostState,
    keyword: String,
    launcher:
    ManagedActivityResultLauncher<Intent, ActivityResult>,
    resultState: UiState,
    resultSingleStateFlow: MviSingleStateFlow<ApiRequestState>,
    hasNextPage: StateFlow<Boolean>,
    searchResultList: List<OrderListBean>?,
    onErrorClick: () -> Unit,
    onRefresh: () -> Unit,
    loadMore: () -> Unit,
    setNeedRefresh: () -> Unit,
) {

    val swipeLazyColumnState = rememberSwipeLazyColumnState()
    val errorState = rememberErrorContentState()
    val scope = rememberCoroutineScope()
    // This holds the message of the latest one-shot event for the placeholder. Plain remember
    // means it resets to empty after a configuration change.
    var errorMsg by remember {
        mutableStateOf("")
    }
    when (resultState) {
        is UiState.LOADING -> {
            errorState.updateErrorType(ErrorType.LOADING)
        }

        is UiState.ERROR -> {
            errorState.updateErrorType(ErrorType.OTHER)
        }

        is UiState.EMPTY -> {
            errorState.updateErrorType(ErrorType.EMPTY)
        }

        is UiState.UNCONNECTED -> {
            errorState.updateErrorType(ErrorType.NETWORK)
        }

        else -> {
            errorState.updateErrorType(ErrorType.NONE)
        }
    }

    val lOwner = LocalLifecycleOwner.current
    // The effect restarts if the lifecycle owner or the flow instance changes. Collection passes
    // the lifecycle and Lifecycle.State.STARTED to flowWithLifecycle.
    LaunchedEffect(lOwner, resultSingleStateFlow) {
        resultSingleStateFlow.flow
            .flowWithLifecycle(lOwner.lifecycle, Lifecycle.State.STARTED).collect {
                // this is the LaunchedEffect's coroutine scope, so snackbars launched from an
                // event are cancelled when the effect leaves composition.
                handleSearchResult(
                    it, this, swipeLazyColumnState, hasNextPage,
                    snackbarHostState
                ) { msg -> errorMsg = msg }
            }
    }
    if (searchResultList.isNullOrEmpty()) {
        // The retry label is empty only for EMPTY. For example, an ERROR or NETWORK state gets the
        // retry label, while no results gets an empty one.
        val btnText = if (errorState.errorType == ErrorType.EMPTY) "" else "重试"
        DefaultErrorContent(
            errorContentState = errorState,
            errorMsg = errorMsg,
            retryString = btnText,
            onRetry = {
                scope.launch {
                    // onErrorClick is not suspending, so launching it only defers the call to the
                    // composable's scope.
                    onErrorClick()
                }
            },
        )
    } else
        SwipeLazyColumn(
            state = swipeLazyColumnState,
            onRefresh = {
                onRefresh()
            },
            onLoadMore = {
                loadMore()
            },
            enableLoadMore = true
        ) {
            // The index is ignored. Each row gets the same launcher, host, keyword and refresh
            // callbacks.
            itemsIndexed(searchResultList) { _, item ->
                OrderSearchItem(item, launcher, snackbarHostState, keyword, onRefresh, setNeedRefresh)
            }
        }
}

/** 删除一条搜索记录；列表由 listen 收到的新记录刷新 */
private suspend fun DeleteHistoryItem(context: Context, item: HistoryItem) {
    // The entry is deleted by its history text.
    OrderSearchStore.deleteHistory(context, item.history)
}

/**
 * One search result event: closes the list's refresh/load indicator (only a SUCCESS counts as a
 * successful load), passes the message on for the placeholder and shows an error's message.
 */
private fun handleSearchResult(
    value: MviSingleState<ApiRequestState>,
    scope: CoroutineScope,
    swipeLazyColumnState: SwipeLazyColumnState,
    hasNextPage: StateFlow<Boolean>,
    snackbarHostState: SnackbarHostState,
    setErrorMsg: (String) -> Unit
) {
    // The result passed to finish is the hasNextPage value at the moment the event is handled. For
    // example, an ERROR event calls finish(hasNext, false).
    val state = value.state
    swipeLazyColumnState.finish(hasNextPage.value, state is ApiRequestState.SUCCESS<*>)
    // This is set for every event, not only errors, so the placeholder text always follows the
    // latest event's message.
    setErrorMsg(state.message)
    if (state is ApiRequestState.ERROR) {
        // The snackbar is launched, not awaited, so collection moves on to the next event while
        // the message is still showing.
        scope.launch { snackbarHostState.showSnackbar(state.message) }
    }
}

/**
 * One search result row: the order row with the keyword highlighted. An action on the row reloads
 * the results and marks the order list for refresh when the user goes back.
 */
@Composable
private fun OrderSearchItem(
    item: OrderListBean,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    snackbarHostState: SnackbarHostState,
    keyword: String,
    onRefresh: () -> Unit,
    setNeedRefresh: () -> Unit
) {
    // refresh runs onRefresh first and then setNeedRefresh, so the results reload and the order
    // list is marked for refresh.
    OrderListItem(
        activityResultLauncher = launcher,
        snackbarHostState = snackbarHostState,
        orderListBean = item,
        keyword = keyword,
        refresh = {
            onRefresh()
            setNeedRefresh()
        }
    )
    // A 5dp grey band under each row separates the results.
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(5.dp)
            .background(Color(0XFFE4E4E4))
    )
}
