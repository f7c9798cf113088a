/*
 * Renders one highlight cell of a landscape grid: the class keeps the highlight list, the shared
 * highlight selection and the switch callback, and its invoke extension is called once per grid
 * index, rendering nothing for an index outside list.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.galdeza.providence.screen.stringForTime
import com.galdeza.providence.viewmodel.VodVideoItemInfo
import com.galdeza.providence.viewmodel.VodVideoPageInfo

class HighlightsItemGridContent(
    private val list: List<VodVideoItemInfo>,
    private val highlightsSelectIndex: State<Int>,
    private val pageData: VodVideoPageInfo,
    private val doSwitchVideo: (detail: VodVideoItemInfo) -> Unit
) {
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        list.getOrNull(index)?.let { detail ->
            val highlightsIndex = remember { index }
            val cover = detail.detail.image
            val title = detail.detail.title
            val subTitle = detail.detail.subTitle
            // The raw duration goes through stringForTime, and only that result reaches
            // HighlightsItem.
            val duration = stringForTime(detail.duration)
            // Reading the State value here makes the cell recompose when the highlight selection
            // changes.
            val selected = highlightsIndex == highlightsSelectIndex.value
            // The paid flag is looked up in pageData's highlights block at the same index, so an
            // index past that list or a null product info gives false.
            val paid = pageData.highlightsBlock.videoList.getOrNull(highlightsIndex)?.productInfo?.isPaid == true
            val onItemClick: () -> Unit = remember(highlightsSelectIndex, doSwitchVideo, detail) {
                {
                    // The selection is read at tap time, so tapping the already selected highlight
                    // does not call doSwitchVideo.
                    if (highlightsIndex != highlightsSelectIndex.value) {
                        doSwitchVideo(detail)
                    }
                }
            }
            HighlightsItem(
                isLandscapeMode = true,
                cover = cover,
                title = title,
                subTitle = subTitle,
                duration = duration,
                selected = selected,
                paid = paid,
                onItemClick = onItemClick
            )
        }
    }
}
