/*
 * Placement callback that hands the positioning of the given measurables to the Measurer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galdeza.ui.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class BannerContentConstraintLayout4_1(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is an extension on PlacementScope declared inside Measurer, so
        // with(measurer) brings it into scope.
        with(measurer) { scope.performLayout(measurables) }
    }
}
