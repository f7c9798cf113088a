/*
 * Measures and places the constraint layout's children through a shared Measurer. It reads two
 * states during measure, so a write to either of them brings a new measurement.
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

class SocialDetailActConstraintMeasurePolicy (
    private val contentTracker : MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read before measuring, so a write from the content lambda invalidates this measure pass.
        contentTracker.value

        // performMeasure solves the constraint set against the incoming constraints and returns
        // the overall size of the layout.
        val size = measurer.performMeasure(
            constraints  = constraints,
            layoutDirection  = layoutDirection,
            constraintSet  = constraintSet,
            measurables  = measurables,
            optimizationLevel  = optimizationLevel,
        )

        // Read the state after performMeasure so that changes to it trigger a remeasure
        remeasureRequesterState.value

        // The layout takes exactly the measured size, and placing each child is left to
        // performLayout on the same measurer.
        return layout (size.width, size.height) {
            measurer.performLayout(this,measurables)
        }
    }
}
