/*
 * Places the children by handing the placement scope to the Measurer's performLayout, using the
 * measurables captured from the measure pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galdeza.providence.activity

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class SocialPublishActConstraintLayoutPlacementLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is an extension on PlacementScope declared inside Measurer, so
        // with(measurer) brings it into scope.
        with(measurer) { scope.performLayout(measurables) }
    }
}
