/*
 * Plain JVM tests of SwipeLazyColumnState: how finish, onFinish, isRefreshing and noMoreData set
 * loadMoreState in turn, and that its saver round-trips the load state.
 */
package com.galdeza.ui.components

import androidx.compose.runtime.saveable.SaverScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SwipeLazyColumnStateTest {
    @Test
    fun finishMapsTheOutcomeToTheFooterState() {
        val state = SwipeLazyColumnState(LoadMoreState.HasMore)
        // A refresh that did not complete becomes LoadError even though more pages exist.
        state.finish(hasMore = true, refreshComplete = false)
        assertEquals(LoadMoreState.LoadError, state.loadMoreState)
        // An empty list gives NoMore even though hasNextPage is true.
        state.finish(isLoadMore = true, LayoutState.DONE, hasNextPage = true, listEmpty = true)
        assertEquals(LoadMoreState.NoMore, state.loadMoreState)
        assertTrue(state.isLoadMore)
        state.onFinish(listOf("a"), isPull = true)
        assertEquals(LoadMoreState.HasMore, state.loadMoreState)
        state.isRefreshing = true
        // Toggling isRefreshing leaves the footer state alone.
        state.isRefreshing = false
        assertEquals(LoadMoreState.HasMore, state.loadMoreState)
        state.noMoreData = true
        assertEquals(LoadMoreState.NoMore, state.loadMoreState)
    }

    @Test
    fun saverKeepsTheLoadState() {
        val saved = with(SwipeLazyColumnState.saver) {
            // This SaverScope accepts every value.
            SaverScope { true }.save(SwipeLazyColumnState(LoadMoreState.LoadError))
        }!!
        assertEquals(LoadMoreState.LoadError, SwipeLazyColumnState.saver.restore(saved)!!.loadMoreState)
    }
}
