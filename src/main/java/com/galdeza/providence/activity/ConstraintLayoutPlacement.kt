/*
 * Places children at the positions the measurer computed in the preceding performMeasure. A new
 * instance is created by ConstraintLayoutMeasurePolicy on every measure pass.
 */
package com.galdeza.providence.activity

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is an extension on PlacementScope declared in Measurer, so it must be
        // called inside this with block.
        with(measurer) {
            scope.performLayout(measurables)
        }
    }
}
