/*
 * Renders one page of the live-broadcast pager. The page index picks a list type string, and that
 * type selects the swipe column state and the view model's request state, single state, next-page
 * flag and data list. All of these go to LiveListContent together with stable refresh, load-more
 * and retry callbacks. For example, page 0 uses type "1" with the first column state, and page 1
 * uses "2" with the other state.
 */
package com.galdeza.providence.screen

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.galdeza.providence.viewmodel.LiveBroadcastManagerViewModel
import com.galdeza.ui.components.SwipeLazyColumnState

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PagerScope.PagerPageContent(
    page: Int,
    pagerState: PagerState,
    mySwipeLazyColumnState: SwipeLazyColumnState,
    otherSwipeLazyColumnState: SwipeLazyColumnState,
    liveListViewModel: LiveBroadcastManagerViewModel,
    activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    snackbarHostState: SnackbarHostState,
) {
    // Any page past 1 gets an empty type and falls through to the other column state.
    val type = when (page) {
        0 -> "1"
        1 -> "2"
        else -> ""
    }
    val currentPage = pagerState.currentPage
    val swipeLazyColumnState = when (type) {
        "1" -> mySwipeLazyColumnState
        else -> otherSwipeLazyColumnState
    }
    // Collected as Compose state so this page recomposes whenever its type's request state
    // changes.
    val requestState by liveListViewModel.listState(type).stateFlow.collectAsState()
    val singleState = liveListViewModel.listSingleState(type)
    val hasNextPage = liveListViewModel.hasNextPage(type)
    val dataList = liveListViewModel.dataList(type)
    // The callbacks are remembered per view model instance, so each recomposition passes the same
    // function references.
    LiveListContent(
        type = type,
        page = page,
        selectedPage = currentPage,
        requestState = requestState.state,
        activityResultLauncher = activityResultLauncher,
        snackbarHostState = snackbarHostState,
        swipeLazyColumnState = swipeLazyColumnState,
        isFloating = false,
        singleState = singleState,
        hasNextPage = hasNextPage,
        dataList = dataList,
        refresh = remember(liveListViewModel) { liveListViewModel::refresh },
        loadMore = remember(liveListViewModel) { liveListViewModel::loadMore },
        retry = remember(liveListViewModel) { liveListViewModel::retry },
    )
}
