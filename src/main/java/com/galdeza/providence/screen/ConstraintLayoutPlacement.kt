/*
 * Acts as a placement lambda: given a PlacementScope, it runs the measurer's performLayout over
 * the stored measurables inside that scope.
 */
package com.galdeza.providence.screen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(out: Placeable.PlacementScope) {
        with(measurer) { out.performLayout(measurables) }
    }
}
