/*
 * Placement step that hands the stored measurables to the measurer's performLayout, with the
 * placement scope as receiver, during layout.
 */
package com.galdeza.providence.activity

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class SocialDetailConstraintPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
