/*
 * Measures the ConstraintLayout's children through a shared Measurer. It reads two states so that
 * Compose knows when to redo the work. Reading contentTracker links measurement to content
 * recomposition. Reading remeasureRequesterState lets RemeasureAction force a new measure by
 * flipping it.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(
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
        contentTracker.value // Read so that measurement is redone when the content changes

        // The Measurer applies constraintSet to the measurables within the incoming constraints
        // and returns the size this layout takes.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        remeasureRequesterState.value // Read the state value before layout block, so it invalidates on change
        // Placement is delegated to ConstraintLayoutPlacement, which uses the same Measurer and
        // measurables that were just measured.
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = ConstraintLayoutPlacement(measurer, measurables)
        )
    }
}
