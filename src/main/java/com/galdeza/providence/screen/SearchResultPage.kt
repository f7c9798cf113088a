/*
 * Chooses, for one pager page, which of the view model's two result sets to show, and passes them
 * to SearchList. Index 1 picks the album list state, search state, request state and has-next
 * flag. Any other index picks the other-results versions. Both full lists are passed either way,
 * and isAlbumList tells SearchList which one applies.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.galdeza.providence.viewmodel.SearchViewModel
import com.galdeza.ui.components.SwipeLazyColumnState

@Composable
fun SearchResultPage(
    pagerScope: PagerScope,
    page: Int,
    pagerState: PagerState,
    albumListSwipeLazyColumnState: SwipeLazyColumnState,
    otherListSwipeLazyColumnState: SwipeLazyColumnState,
    searchViewModel: SearchViewModel,
    keyword: String,
    snackbarHostState: SnackbarHostState,
) {
    // Page 1 shows the album results; every other page shows the other results.
    val isAlbumList = (page == 1)
    // Reading currentPage here makes this composable recompose when the pager moves to another
    // page.
    val currentPage = pagerState.currentPage
    val listState = if (page == 1) albumListSwipeLazyColumnState else otherListSwipeLazyColumnState
    val searchState =
        if (page == 1) searchViewModel.albumSearchState else searchViewModel.otherSearchState
    // collectAsState subscribes to the flow, so each new emission recomposes this page with the
    // latest state field.
    val uiState = searchState.stateFlow.collectAsState().value.state
    val apiRequestSingleState =
        if (page == 1) searchViewModel.albumSearchSingleState else searchViewModel.otherSearchSingleState
    val listHasNextPageState =
        if (page == 1) searchViewModel.albumListHasNextPage else searchViewModel.otherListHasNext
    val albumList  = searchViewModel.albumList
    val otherList = searchViewModel.otherList
    SearchList(
        listState,
        currentPage,
        page,
        keyword,
        searchViewModel,
        uiState,
        apiRequestSingleState,
        listHasNextPageState,
        albumList,
        otherList,
        isAlbumList,
        snackbarHostState,
    )
}
