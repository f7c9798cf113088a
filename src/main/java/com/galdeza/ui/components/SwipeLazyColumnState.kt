/*
 * Holds the load state of a paged list as Compose state, so the footer and the pull indicator
 * recompose when it changes. Every finish variant ends up writing loadMoreState, which the
 * isRefreshing, isAppending and noMoreData properties read back. isLoadMore tells a refresh from a
 * load-more, since both share the single Loading value. Only loadMoreState survives a saved-state
 * restore.
 */
package com.galdeza.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue

/** What the footer of a [SwipeLazyColumn] offers: another page, none, a retry, or a running load. */
enum class LoadMoreState { HasMore, NoMore, LoadError, Loading }

/** How a load ended, for [SwipeLazyColumnState.finish]. */
enum class LayoutState { DONE, DATA_REFRESH_ERROR }

/**
 * Load state of a [SwipeLazyColumn]: the list starts a refresh or a load-more with
 * [startLoadingData], and the screen ends it with one of the finish calls once its request is back.
 */
class SwipeLazyColumnState(state: LoadMoreState) {
    var loadMoreState by mutableStateOf(state)

    /** Set to true with [currentItem] to have the list scroll there once. */
    var scrollToItem by mutableStateOf(false)
    var currentItem by mutableIntStateOf(0)

    /** Whether the load in progress, or the last one finished, is a load-more rather than a refresh. */
    var isLoadMore by mutableStateOf(false)

    /**
     * Setting true marks a refresh and enters Loading; setting false ends only a refresh, so
     * clearing it while a load-more runs leaves Loading in place.
     */
    var isRefreshing: Boolean
        get() = loadMoreState == LoadMoreState.Loading && !isLoadMore
        set(value) = setLoading(value, false)

    var isAppending: Boolean
        get() = loadMoreState == LoadMoreState.Loading && isLoadMore
        set(value) = setLoading(value, true)

    /**
     * Setting true gives NoMore and setting false gives HasMore, whatever the state was before.
     */
    var noMoreData: Boolean
        get() = loadMoreState == LoadMoreState.NoMore
        set(value) = loadMoreState(!value)

    private fun setLoading(loading: Boolean, loadMore: Boolean) {
        if (loading) {
            isLoadMore = loadMore
            startLoadingData()
        } else if (isLoadMore == loadMore) {
            finishRefresh()
        }
    }

    fun startLoadingData() {
        loadMoreState = LoadMoreState.Loading
    }

    /** Ends the load: a failure offers a retry, a success offers the next page if there is one. */
    fun finish(hasMore: Boolean, refreshComplete: Boolean) {
        // A failed load wins over hasMore: finish(true, false) gives LoadError.
        loadMoreState = when {
            !refreshComplete -> LoadMoreState.LoadError
            hasMore -> LoadMoreState.HasMore
            else -> LoadMoreState.NoMore
        }
    }

    fun finish(isLoadMore: Boolean, layoutState: LayoutState, hasNextPage: Boolean, listEmpty: Boolean) {
        this.isLoadMore = isLoadMore
        // An empty list counts as having no next page: hasNextPage true with listEmpty true ends
        // in NoMore.
        finish(hasNextPage && !listEmpty, layoutState == LayoutState.DONE)
    }

    /** Ends the load with the page just received: an empty page means there is no more. */
    fun onFinish(list: List<*>, isPull: Boolean) {
        // isPull marks a pull-to-refresh; an empty page ends in NoMore even on a refresh, and this
        // call has no way to report a failure.
        isLoadMore = !isPull
        loadMoreState(list.isNotEmpty())
    }

    fun finishLoad(hasMore: Boolean) = finish(hasMore, true)

    fun endRefreshing(hasMore: Boolean) = finish(hasMore, true)

    fun finishLoadMore(hasMore: Boolean) = finish(hasMore, true)

    /** Stops the running load, leaving the next page to be asked for. */
    fun finishRefresh() {
        // Only a running load is changed; NoMore and LoadError stay as they are.
        if (loadMoreState == LoadMoreState.Loading) loadMoreState = LoadMoreState.HasMore
    }

    fun hideRefreshing() = finishRefresh()

    fun refreshState(refreshing: Boolean) = if (refreshing) startLoadingData() else finishRefresh()

    fun loadMoreState(hasMore: Boolean) {
        loadMoreState = if (hasMore) LoadMoreState.HasMore else LoadMoreState.NoMore
    }

    fun loadingComplete() = loadMoreState(true)

    fun noMoreData() = loadMoreState(false)

    fun disableLoadMore() = loadMoreState(false)

    companion object {
        // Saves just the enum, so a restored state starts with isLoadMore false, currentItem 0 and
        // no pending scroll.
        val saver = Saver<SwipeLazyColumnState, LoadMoreState>(
            save = { it.loadMoreState },
            restore = { SwipeLazyColumnState(it) }
        )
    }
}
