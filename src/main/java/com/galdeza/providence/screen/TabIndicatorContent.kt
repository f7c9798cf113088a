/*
 * Draws the tab row's indicator under the selected tab, in a fixed colour, with its width animated
 * to that tab's content width. selectIndex is read during composition, so changing its value
 * recomposes the indicator and moves it to the new tab.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

private class TabIndicatorContent(
    private val selectIndex: MutableState<Int>
) : @Composable (List<TabPosition>) -> Unit {
    @Composable
    override fun invoke(tabPosition: List<TabPosition>) {
        // An index beyond the known positions draws no indicator instead of throwing. For example,
        // index 3 with three tabs shows nothing.
        if (selectIndex.value < tabPosition.size) {
            // Animates from the previous width toward the newly selected tab's content width.
            val width by animateDpAsState(
                targetValue = tabPosition[selectIndex.value].contentWidth,
                label = ""
            )
            TabRowDefaults.PrimaryIndicator(
                modifier = Modifier.tabIndicatorOffset(tabPosition[selectIndex.value]),
                width = width,
                color = Color(0xFF28C1C6)
            )
        }
    }
}
