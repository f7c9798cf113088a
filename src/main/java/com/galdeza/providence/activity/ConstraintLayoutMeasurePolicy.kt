/*
 * Measures constraint layout children by delegating to a Measurer. It returns a layout whose
 * placement reuses that same measurer's results. Reading contentTracker and
 * remeasureRequesterState inside measure subscribes each pass to both states. As a result, writes
 * from ConstraintLayoutContent or ConstraintLayoutRemeasure trigger a remeasure.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Observe the content tracker so content changes force remeasure.
        contentTracker.value
        // performMeasure solves constraintSet for the measurables within the incoming constraints
        // and direction. It returns the size used below. It also stores the child positions that
        // the placement step later reads, so this call must come before placement.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Observe the remeasure request state to force remeasure.
        remeasureRequesterState.value
        return layout(
            size.width,
            size.height,
            placementBlock = ConstraintLayoutPlacement(measurer, measurables)
        )
    }
}
