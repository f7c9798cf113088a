/*
 * Handles size changes by converting the width to dp, subtracting itemSpacing and halving. For
 * example, 720 px at density 2 with spacing 16 gives (360 − 16) / 2 = 172.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

class ItemWidthUpdater(
    private val density: Density,
    private val itemSpacing: Int,
    private val itemWidth: MutableState<Float>
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        updateItemWidth(itemWidth, (density.toDp(size.width).value - itemSpacing) / 2)
    }
}
