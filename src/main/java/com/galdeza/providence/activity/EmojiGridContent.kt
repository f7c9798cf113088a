/*
 * Renders the emoji picker as a white full-size background with a lazy grid of every emojiMap
 * entry drawn over it. Tapping a cell replaces the current selection in the shared text with that
 * entry's key and moves the cursor just past it. Because of this, sendText and sendTextRange must
 * always describe the same string.
 */
package com.galdeza.providence.activity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.dp

internal class EmojiGridContent(private val orientation: Int, private val sendText: MutableState<String>, private val sendTextRange: MutableState<TextRange>) :
    Function3<AnimatedVisibilityScope, Composer?, Int, Unit> {

    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, p2: Composer?, p3: Int) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        )
        // Seven columns when orientation is 0, fourteen for any other value.
        LazyVerticalGrid(columns = GridCells.Fixed(if (orientation == 0) 7 else 14),
            Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp, vertical = 0.dp),
            content = remember(sendText) {
                {
                    // Each entry becomes a (text, id) pair: the text is both the grid key and the
                    // inserted string, and the id is passed to NineGridItem.
                    val items = emojiMap.toList()

                    items(
                        count = items.size,
                        key = {
                            items[it].first
                        },
                        contentType = {
                            0
                        },
                        itemContent = { index ->

                            val iconItem = items[index]
                            val iconId = iconItem.second
                            val buildContent = remember(sendText, iconItem) {
                                {
                                    // Replace the current selection with the emoji and put the cursor after it
                                    val start = sendTextRange.value.min
                                    // min and max order the range, so a reversed selection still
                                    // gives start <= end. A collapsed cursor gives start == end,
                                    // which inserts without deleting anything.
                                    val end = sendTextRange.value.max
                                    sendText.value = sendText.value.replaceRange(
                                        startIndex = start,
                                        endIndex = end,
                                        replacement = iconItem.first
                                    )
                                    // Example: for text "hi" with the cursor at 1 and an emoji of
                                    // length 2, the text becomes "h" + emoji + "i" and the cursor
                                    // moves to 3.
                                    sendTextRange.value = TextRange(index = start + iconItem.first.length)
                                }
                            }
                            NineGridItem(iconId, buildContent)
                        }
                    )
                }
            })
    }
}
