/*
 * Draws one dot of a banner page indicator as a small rounded bar, called with each item index
 * inside a lazy list. The item whose index equals the selected index is wider and green, and every
 * other item is narrower and faint white.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class BannerIndicatorItemContent(private val selectIndex: Int) {
    companion object {
        private val WIDTH_SELECT = 8.dp
        private val WIDTH_DESELECT = 4.dp
        private val HEIGHT = 4.dp
        private val Corner = RoundedCornerShape(2.dp)
        private val ColorSelect = Color(0xFF65C368)
        private val ColorDeselect = Color.White.copy(alpha = 0.2f)
    }

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        Box(
            modifier = Modifier
                .height(HEIGHT)
                .width(if (index == selectIndex) WIDTH_SELECT else WIDTH_DESELECT)
                .clip(Corner)
                .background(if (index == selectIndex) ColorSelect else ColorDeselect)
        )
    }
}
