/*
 * Shows a paged list of playlets on a black background, with a header image as the first list item
 * and a back control in the top corner. The view model's contents state drives the error view. Its
 * single-event flow is collected once and updates the swipe list, the next-page flag, snackbars
 * and errorMessage. Refresh, load-more and retry go back to the view model, and a tapped row hands
 * its item to contentItemClick together with the context.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.providence.viewmodel.PlayletHostListViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState

/**
 * 热门短剧: the block's background image on top, then its playlets page by page; a playlet opens
 * like any feed item.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PlayletHostListScreen(viewModel: PlayletHostListViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    val swipeLazyColumnState = rememberSwipeLazyColumnState()
    val snackbarHostState = remember { SnackbarHostState() }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val errorState = rememberErrorContentState()
    // Runs on every recomposition, so the error type tracks the latest state. Success, and any
    // state not listed, map to NONE.
    when (viewModel.contentsStateFlow.stateFlow.collectAsState().value.state) {
        is UiState.LOADING -> errorState.updateErrorType(ErrorType.LOADING)
        is UiState.EMPTY -> errorState.updateErrorType(ErrorType.EMPTY)
        is UiState.UNCONNECTED -> errorState.updateErrorType(ErrorType.NETWORK)
        is UiState.ERROR -> errorState.updateErrorType(ErrorType.OTHER)
        else -> errorState.updateErrorType(ErrorType.NONE)
    }
    // Keyed on Unit, so the collection starts once while the screen stays composed and is
    // cancelled when it leaves. The effect's own scope is passed, so anything launched on it ends
    // with the effect.
    LaunchedEffect(Unit) {
        viewModel.contentsSingleStateFlow.flow.collect(
            PlayletHostListMviCollector(this, swipeLazyColumnState, viewModel.hasNextPage, snackbarHostState, errorMessage)
        )
    }
    val backgroundImg = viewModel.backgroundImg.collectAsState().value
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        val list = viewModel.contentList
        // A null or empty contentList shows the error view in place of the whole list, so the
        // header image is hidden too.
        if (!list.isNullOrEmpty()) {
            SwipeLazyColumn(
                state = swipeLazyColumnState,
                onRefresh = { viewModel.refresh() },
                onLoadMore = { viewModel.loadMore() },
                modifier = Modifier.fillMaxSize()
            ) {
                // The header is the first lazy item, so it scrolls away with the list.
                item { with(PlayletBackgroundImage(backgroundImg)) { invoke() } }
                items(list) { content ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { contentItemClick(context, content) }
                            .padding(horizontal = 15.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The vertical image is preferred; the poster is the fallback when it is
                        // null. Crop fills the 75x100dp box.
                        GlideImage(
                            model = content.verticalImg ?: content.poster,
                            contentDescription = null,
                            modifier = Modifier.size(width = 75.dp, height = 100.dp),
                            contentScale = ContentScale.Crop
                        )
                        // A null title or subtitle shows as empty text. The title is cut to one
                        // line and the subtitle to two.
                        Column {
                            Text(text = content.title ?: "", color = Color.White, fontSize = 15.sp, maxLines = 1)
                            Text(text = content.subTitle ?: "", color = Color(0xFF999999), fontSize = 12.sp, maxLines = 2)
                        }
                    }
                }
            }
        } else {
            // For EMPTY the retry label is ""; the other error types offer 重试. isDark matches the
            // black background.
            DefaultErrorContent(
                errorContentState = errorState,
                errorMsg = errorMessage.value ?: "",
                retryString = if (errorState.errorType == ErrorType.EMPTY) "" else "重试",
                isDark = true,
                onRetry = { viewModel.retry() }
            )
        }
        // Drawn after the list so the back control stays above it, kept clear of the status bar.
        Box(modifier = Modifier.statusBarsPadding().padding(12.dp).clickable { onBack() }) {
            `ComposableSingletons$PlayletHostListScreenKt`.lambda_1()
        }
        // Last in the Box, so snackbars cover everything else.
        ToastContent(modifier = Modifier.fillMaxSize(), snackbarHostState = snackbarHostState)
    }
}
