/*
 * Renders one page of a banner pager for the item at the given index in blockInfo.contents, inside
 * a Box aligned top-start. Each time a page composes, it writes that item's title into the shared
 * titleText state. Each page remembers its own Boolean flag, starting false, and passes it to the
 * video layer for "1" or "album_video" models. The poster is shown only while that flag is false,
 * fading in over 500 ms and out over 1000 ms. Callers invoke it within a PagerScope; contents must
 * be non-null and hold index, or the !! or the list access throws.
 */
package com.galdeza.ui.components

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData

internal class BannerPageContent(
    private val blockInfo: BlockInfo,
    private val titleText: MutableState<String>,
    private val context: Context,
    private val pagerState: PagerState,
    private val currentPlayingIndex: Int,
    private val lazyColumnIndex: Int,
    private val setMediaItem: (ContentData) -> Unit,
    private val itemClick: (ContentData) -> Unit
) {
    @Composable
    operator fun PagerScope.invoke(index: Int) {
        // Runs on every composition of any page, so the shared title ends up holding whichever
        // page composed most recently.
        titleText.value = blockInfo.contents!![index].title.toString()
        // Remembered per page so the flag survives recomposition; false means the poster starts
        // visible.
        val visibilityState = remember { mutableStateOf(false) }
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            // Only these two model values get a video layer, and it receives the same flag the
            // poster reads; other models show only the poster.
            if (blockInfo.contents!![index].model == "1" || blockInfo.contents!![index].model == "album_video") {
                AnimatedVisibility(visible = false, enter = fadeIn(), exit = fadeOut()) {
                    BannerVideoVisibility(
                        context,
                        index,
                        pagerState,
                        currentPlayingIndex,
                        lazyColumnIndex,
                        setMediaItem,
                        blockInfo,
                        visibilityState
                    )(this)
                }
            }
            // The poster is the inverse of the flag: when it turns true the poster fades out over
            // 1000 ms, and when it turns false again the poster fades back in over 500 ms.
            AnimatedVisibility(
                visible = !readOverlayVisible(visibilityState),
                enter = fadeIn(animationSpec = tween(500)),
                exit = fadeOut(animationSpec = tween(1000)),
            ) {
                BannerPosterContent(
                    blockInfo,
                    index,
                    itemClick
                )(this)
            }
        }
    }

    private fun readOverlayVisible(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    /**
     * The only writer of the flag shown here; it is internal so other components in the module can
     * switch the poster off and on.
     */
    internal fun setOverlayVisible(state: MutableState<Boolean>, visible: Boolean) {
        state.value = visible
    }
}
