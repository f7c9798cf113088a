/*
 * Renders one cell of a lazy share grid. Given an index, it looks up the ShareDialogItem, shows
 * its icon above a single-line title, and makes the whole cell clickable. A click runs a
 * ShareContentItemClick, which picks the callback that matches the item's share type; blackMode
 * only changes the title colour.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ShareContentItem(
    private val items: List<ShareDialogItem>,
    private val thisColumn: ColumnScope,
    private val weChatFriendClick: () -> Unit,
    private val weChatCircleClick: () -> Unit,
    private val qqClick: () -> Unit,
    private val qzoneClick: () -> Unit,
    private val browserClick: () -> Unit,
    private val blackMode: Boolean,
) : @Composable LazyGridItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyGridItemScope, index: Int) {
        // The grid supplies the index, and it must lie within items; an out-of-range index throws.
        val item = items[index]
        // weight exists only inside a ColumnScope, so the captured outer column is entered here;
        // the cell then takes an equal share of that column's free height alongside any other
        // weighted children.
        val modifier = with(thisColumn) { Modifier.weight(1f) }
        val interactionSource = remember { MutableInteractionSource() }
        // Keyed on the item and all five callbacks, so the click handler is rebuilt only when one
        // of them changes between recompositions.
        val onClick = remember(item, weChatFriendClick, weChatCircleClick, qqClick, qzoneClick, browserClick) {
            ShareContentItemClick(
                shareDialogItem = item,
                weChatFriendClick = weChatFriendClick,
                weChatCircleClick = weChatCircleClick,
                qqClick = qqClick,
                qzoneClick = qzoneClick,
                browserClick = browserClick
            )
        }
        // indication = null removes the visual press feedback; the remembered interaction source
        // is still attached to the click.
        Column(
            modifier = modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                ),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = painterResource(id = item.idRes), contentDescription = "")
            Text(
                text = item.title,
                color = if (blackMode) {
                    Color.White
                } else {
                    Color(0xFF2C2C2D)
                },
                fontSize = 12.sp,
                maxLines = 1
            )
        }
    }
}
