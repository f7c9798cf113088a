/*
 * Draws one dot of a page indicator as an item in a lazy list. The item at selectedIndex becomes a
 * blue pill 8 dp wide and 4 dp high. Every other item becomes a 4 dp half-transparent white
 * circle. Each dot except the last is followed by a spacer, so gaps appear only between dots.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class DotIndicatorItem(
    private val selectedIndex: Int,
    private val dotCount: Int,
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Any index equal to selectedIndex is highlighted; if selectedIndex is out of range, no
        // dot is highlighted.
        if (index == selectedIndex) {
            Box(
                Modifier
                    .width(8.dp)
                    .height(4.dp)
                    .clip(RoundedCornerShape(50))
                    .background(Color(0xFF2076FF))
            )
        } else {
            Box(
                Modifier
                    .size(4.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.5f))
            )
        }
        // Compares against dotCount, not the list size, so the two must match. For example, with
        // dotCount 3, indices 0 and 1 get a spacer and index 2 does not.
        if (index != dotCount - 1) {
            // The padding on an empty spacer gives it a width of 2 dp on each side, 4 dp in all.
            Spacer(modifier = Modifier.padding(horizontal = 2.dp))
        }
    }
}
