/*
 * Measure policy for a constraint layout. It hands the measuring of all children to a Measurer
 * with the given constraint set and optimization level, then places them through PlaceChildren. It
 * reads two states during measure so that a change to either one repeats this pass.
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

private class ConstraintMeasurePolicy(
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
        // Reading the state subscribes this measure pass to its changes
        @Suppress("UNUSED_EXPRESSION")
        contentTracker.value
        // performMeasure measures the children against the incoming constraints and returns the
        // overall size that this layout then reports.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // This read also subscribes the pass, so flipping this Boolean, as RemeasureRequest does,
        // forces a new measure.
        @Suppress("UNUSED_EXPRESSION")
        remeasureRequesterState.value
        // Placement gets the same measurer and list of measurables that this pass just measured.
        return layout(size.width, size.height, placementBlock = PlaceChildren(measurer, measurables))
    }
}
