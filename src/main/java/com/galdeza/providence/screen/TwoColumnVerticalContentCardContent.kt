/*
 * Draws a content block as an optional grey subtitle and a title, then its first showItemSize
 * contents two per row. Each row measures itself after layout and writes half its width, less the
 * gap, into the shared itemWidth state. Each item reads that state while composing, so a new
 * measurement recomposes the items at the new width.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData

@Composable
fun ColumnScope.TwoColumnVerticalContentCardContent(
    blockInfo: BlockInfo,
    itemPadding: Int,
    showItemSize: Int,
    density: Density,
    itemWidth: MutableFloatState,
    itemClick: (contentData: ContentData) -> Unit
) {
    val blockSubTitle = blockInfo.blockSubTitle
    // Blank counts the same as null here, so a whitespace-only subtitle is not drawn.
    if (!blockSubTitle.isNullOrBlank()) {
        Text(
            text = blockInfo.blockSubTitle ?: "",
            modifier = Modifier.padding(15.dp, 15.dp, 15.dp, 1.dp),
            color = Color(0xFF999999),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
    // The title's top padding is 0.dp when the subtitle is drawn and 20.dp when it is not, so the
    // same blank check must stay in both places.
    Text(
        text = blockInfo.blockName ?: "",
        modifier = Modifier.padding(
            15.dp,
            if (!blockSubTitle.isNullOrBlank()) 0.dp else 20.dp,
            15.dp,
            10.dp
        ),
        color = Color(0xFF333333),
        fontSize = 21.sp,
        fontWeight = FontWeight.Medium,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
    // Horizontal padding and the gap between rows both use itemPadding, so one value sets all
    // spacing around the items.
    Column(
        verticalArrangement = Arrangement.spacedBy(itemPadding.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(
            itemPadding.dp,
            0.dp,
            itemPadding.dp,
            10.dp
        )
    ) {
        // This throws if contents is null or holds fewer than showItemSize items. Five items chunk
        // into rows of 2, 2 and 1, and the lone last item still gets half width.
        blockInfo.contents!!.subList(0, showItemSize).chunked(2).forEach { list ->
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .onSizeChanged(remember(density) {
                        { size: IntSize ->
                            // Each item gets half of the row width minus the gap between them
                            itemWidth.floatValue =
                                (density.toDp(size.width)
                                    .value - itemPadding) / 2f
                        }
                    }),
                horizontalArrangement = Arrangement.spacedBy(itemPadding.dp),
                verticalAlignment = Alignment.Top
            ) {
                // remember(density) above keeps one size callback per row until density changes;
                // all rows write to the same itemWidth.
                list.forEach {
                    // A 360 dp row with itemPadding 10 gives (360 - 10) / 2 = 175 dp. Before the
                    // first measurement, an item gets whatever itemWidth held already.
                    TwoColumnVerticalItemContent(it, itemWidth.floatValue, itemClick)
                }
            }
        }
    }
}
