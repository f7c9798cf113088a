/*
 * Shows a banner page's video by hosting an Android player view inside Compose.
 * BannerContentPlayerViewFactory builds the view and is remembered per context.
 * BannerContentPlayerBinder runs as the update step with the page index, pager state, playing and
 * column indices, media setter, block and readiness flag.
 */
package com.galdeza.ui.components

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData

internal class BannerVideoVisibility(
    private val context: Context,
    private val index: Int,
    private val pagerState: PagerState,
    private val currentPlayingIndex: Int,
    private val lazyColumnIndex: Int,
    private val setMediaItem: (ContentData) -> Unit,
    private val blockInfo: BlockInfo,
    private val isVideoReady: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        AndroidView(
            factory = remember(context) { BannerContentPlayerViewFactory(context) },
            modifier = Modifier.fillMaxSize(),
            update = remember(index, pagerState, currentPlayingIndex, lazyColumnIndex, setMediaItem, blockInfo) {
                // isVideoReady is not among the remember keys, so a new MutableState passed on its
                // own keeps the old binder holding the previous state object.
                BannerContentPlayerBinder(
                    index, pagerState, currentPlayingIndex, lazyColumnIndex,
                    setMediaItem, blockInfo, isVideoReady
                )
            }
        )
    }
}
