/*
 * Measures the ConstraintLayout's children through a shared Measurer and returns a layout whose
 * placement is handed back to that same Measurer. During measurement it reads contentTracker,
 * which the content pass writes, and remeasureRequesterState, which the remeasure lambda flips, so
 * measurement observes changes to either. The Measurer and measurables go together into
 * SocialPublishActConstraintLayoutPlacementLambda, which uses the results of performMeasure when
 * layout later places the children.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class SocialPublishActConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Reading the state ties this measurement to content changes
        contentTracker.value
        // The size comes from solving the inline constraint set against the incoming constraints,
        // the current layout direction and the given optimization level.
        val size = measurer.performMeasure(constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel)
        // Reading the state ties this measurement to remeasure requests
        remeasureRequesterState.value
        // The layout's width and height are exactly what the Measurer computed. Placement is
        // deferred to the lambda, which runs after this measure pass.
        return layout(size.width, size.height, placementBlock = SocialPublishActConstraintLayoutPlacementLambda(
            measurer = measurer,
            measurables = measurables
        ))
    }
}
