/*
 * Chooses a layout for a ranking list row by column count. Three columns use the vertical
 * small-image row, two use the horizontal row, and any other count uses the single big-image card.
 * Each layout sends item clicks to contentItemClick with the held context.
 */
package com.galdeza.providence.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galdeza.data.net.bean.ContentData
import com.galdeza.ui.components.BigImageContent
import com.galdeza.ui.components.HorizontalSmallImageContent
import com.galdeza.ui.components.VerticalSmallImageContent

class RankingListItemContent(
    private val columnNum: Int,
    private val contents: List<ContentData>,
    private val context: Context,
    private val index: Int
) {

@Composable
fun Content(item: LazyItemScope) {
    // Counts such as 1, 4 or 0 all fall through to the big-image branch.
    if (columnNum == 3) {
        VerticalSmallImageContent(contentDataList = contents, itemClick = {
            contentItemClick(context, it)
        })
    } else if (columnNum == 2) {
        HorizontalSmallImageContent(contentDataList = contents, itemClick = {
            contentItemClick(context, it)
        })
    } else {
        // The big-image layout shows only the first entry, so contents must not be empty here.
        BigImageContent(
            contentData = contents[0],
            index = index,
            keepPlaying = false,
            selectedIndex = -1,
            setMediaItem = {
            }, itemClick = {
                contentItemClick(context, it)
            })
    }
}
}
