/*
 * Places each child of a ConstraintLayout by handing the placement scope to the Measurer.
 */
package com.galdeza.providence.screen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * ConstraintLayout 的放置回调：由 Measurer 按测量结果放置子项。
 */
class ConstraintMeasureBlock(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {

    override operator fun invoke(scope: Placeable.PlacementScope) {
        // `performLayout` is an extension on PlacementScope supplied by the Measurer, so
        // `with(measurer)` brings it into scope; it depends on the Measurer having already
        // measured these measurables.
        with(measurer) { scope.performLayout(measurables) }
    }
}
