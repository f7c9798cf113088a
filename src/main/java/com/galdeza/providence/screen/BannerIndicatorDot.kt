/*
 * Draws one small round indicator dot as a lazy-list item lambda, coloring it by whether the item
 * index equals the index given at construction.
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

/**
 * selectIndex is fixed for each instance, so the dots only change color when new instances are
 * built with another index.
 */
class BannerIndicatorDot(private val selectIndex: Int) :
    @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // With selectIndex 2, only the call with index 2 gets the dark fill.
        val isSelect = index == selectIndex
        // A 3dp corner radius on a 6dp square gives a circle; the selected dot is black and the
        // others white, both at 0.2 alpha.
        Box(
            modifier =
                Modifier.height(6.dp)
                    .width(6.dp)
                    .clip(RoundedCornerShape(3.dp))
                    .background(
                        if (isSelect) Color.Black.copy(.2f)
                        else Color.White.copy(alpha = .2f),
                    ),
        )
    }
}
