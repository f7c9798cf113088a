/*
 * Draws one pager page of the ranking screen by passing AllBlockContentsContent that page's tab
 * block id, the shared selected index and the page's swipe list state.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.rememberSwipeLazyColumnState

class RankingListPagerItemContent(
    private val tabs: List<BlockInfo>,
    private val swipeLazyColumnStateMap: SnapshotStateMap<Int, SwipeLazyColumnState>,
    private val snackbarHostState: SnackbarHostState,
    private val selectIndex: MutableState<Int>
) {
@Composable
 fun Content(pagerScope: PagerScope, page: Int) {
    // A tab with a null blockId passes an empty string. A page with no entry in the map gets a
    // newly remembered state, and this code does not add it to the map.
    AllBlockContentsContent(
        selectedIndex = selectIndex.value,
        pageIndex = page,
        blockId = tabs[page].blockId ?: "",
        swipeLazyColumnState = swipeLazyColumnStateMap[page] ?: rememberSwipeLazyColumnState(),
        snackbarHostState = snackbarHostState
    )
}
}
