/*
 * Supplies the content of a two-page pager driven by horizontalPagerState. Page 0 plays the video
 * at pageIndex of ugcVideoList, and page 1 lists the album. invoke picks the page and builds
 * remembered callbacks that launch scrolls in scope, either moving horizontalPagerState between
 * the two pages or moving pagerState to a chosen video. The video page opens the album list sheet
 * by setting the shared MutableState. A pick on the album page scrolls pagerState, leaves album
 * mode and returns to page 0, in that order.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galdeza.data.net.bean.AlbumMsg
import com.galdeza.data.net.bean.ContentData
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the feed data, pager states and callbacks once, so invoke only needs the page scope and
 * index.
 */
class VerticalVideoPagerPage(
    private val ugcVideoList: List<ContentData>,
    private val pageIndex: Int,
    private val isInFullScreen: Boolean,
    private val isInDramaSeriesMode: Boolean,
    private val pagerState: PagerState,
    private val horizontalPagerState: PagerState,
    private val showPlayletHotList: Boolean,
    private val albumMsg: AlbumMsg,
    private val onLikeClick: (isAddLike: Boolean, contentData: ContentData) -> Unit,
    private val onShareClick: (ContentData) -> Unit,
    private val onCommentClick: (ContentData) -> Unit,
    private val inputCommentClick: () -> Unit,
    private val onPayClick: (PaymentType) -> Unit,
    private val onCollectClick: () -> Unit,
    private val scope: CoroutineScope,
    private val onPlayEnd: (ContentData) -> Unit,
    private val changePageMode: (isAlbumMode: Boolean) -> Unit,
    private val changeInFullScreen: (isInFullScreen: Boolean) -> Unit,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val loadMore: () -> Unit,
    private val showAlbumVideoListBottomSheet: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // A page other than 0 or 1 matches no branch and draws nothing.
        when (page) {
            0 -> {
                // pageIndex must be a valid index of ugcVideoList, otherwise this lookup throws.
                val data = ugcVideoList[pageIndex]
                // With no keys, the lambda made in the first composition is kept and writes to the
                // MutableState it captured then.
                val showAlbumSheet: () -> Unit = remember {
                    { showAlbumVideoListBottomSheet.value = true }
                }
                // Rebuilt only when scope or horizontalPagerState changes, so the lambda stays the
                // same across recompositions; it opens the album page without animation.
                val scrollHorizontal: () -> Unit = remember(scope, horizontalPagerState) {
                    { scope.launch { horizontalPagerState.scrollToPage(1) } }
                }
                VideoContent(
                    isInFullScreen,
                    isInDramaSeriesMode,
                    pagerState,
                    horizontalPagerState,
                    showPlayletHotList,
                    pageIndex,
                    data,
                    albumMsg,
                    onLikeClick,
                    onShareClick,
                    onCommentClick,
                    inputCommentClick,
                    onPayClick,
                    onCollectClick,
                    showAlbumSheet,
                    scrollHorizontal,
                    onPlayEnd,
                    changePageMode,
                    changeInFullScreen
                )
            }

            1 -> {
                // Back from the album page to the video page
                val scrollBackToVideo: () -> Unit =
                    remember(scope, horizontalPagerState) { { scope.launch { horizontalPagerState.scrollToPage(0) } } }
                // Jump to the chosen album video and return to the video page
                val playAlbumVideo: (Int) -> Unit = remember(scope, pagerState, changePageMode, horizontalPagerState) {
                    { index ->
                        scope.launch {
                            // pagerState scrolls first, so the chosen video is current before
                            // album mode is dropped and page 0 shows again; for index 3 the feed
                            // lands on page 3.
                            pagerState.scrollToPage(index)
                            changePageMode(false)
                            horizontalPagerState.scrollToPage(0)
                        }
                    }
                }
                AlbumMsgContent(
                    ugcVideoList,
                    albumMsg,
                    onCollectClick,
                    swipeLazyColumnState,
                    onPayClick,
                    scrollBackToVideo,
                    loadMore,
                    playAlbumVideo
                )
            }
        }
    }
}
