/*
 * Draws one dot of a banner indicator as a lazy-list item. The dot is a 6dp square clipped with
 * 3dp corners, which makes it round, and it is filled black at 0.9 alpha when its index equals
 * selectIndex and white at 0.9 alpha otherwise.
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

internal class BannerIndicatorItem(private val selectIndex: Int) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, index: Int) {
        // selectIndex is fixed at construction, so with selectIndex 2 only dot 2 is dark; showing
        // a different selection takes a new instance.
        val selected = index == selectIndex
        Box(
            modifier = Modifier
                .height(6.dp)
                .width(6.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(
                    color = if (selected) Color.Black.copy(alpha = 0.9f)
                    else Color.White.copy(alpha = 0.9f)
                )
        )
    }

}
