/*
 * Placement callback that delegates placing the captured measurables to the Measurer's
 * performLayout within the given placement scope.
 */
package com.galdeza.providence.screen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class MeasurerLayout(val measurer:Measurer, val measurables:List<Measurable>): (Placeable.PlacementScope) -> Unit {
    override fun invoke(x: Placeable.PlacementScope) { measurer.performLayout( x, measurables ) }
}
