/*
 * Stores a measured layout height into inputHeight, converted from pixels to whole dp, as an
 * (LayoutCoordinates) -> Unit callback.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

class InputHeightMeasure(
    private val density: Density,
    private val inputHeight: MutableState<Int>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        inputHeight.setInputHeight(
            density.run {
                // Truncates rather than rounds: 170 px at density 3 gives 56.67 dp, which is
                // stored as 56. topHeightEffect reads this value as dp.
                coordinates.size.height.toDp().value.toInt()
            }
        )
    }
}
