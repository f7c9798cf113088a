/*
 * Measures the layout's children through the shared measurer and its inline constraint set, then
 * returns a layout whose placement asks the same measurer for positions. The state reads make
 * content changes and remeasure requests rerun this measurement.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class CommentBottomSheetConstraintLayoutMeasurePolicy(private val contentTracker: MutableState<Unit>, private val measurer: Measurer, private val constraintSet: ConstraintSetForInlineDsl, private val optimizationLevel: Int, private val remeasureRequesterState: MutableState<Boolean>) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // State reads subscribe the measurement to content and remeasure requests
        contentTracker.value
        val layoutSize = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        // Read after measuring, but it still subscribes this pass, so each toggle from the
        // remeasure callback reruns measure.
        remeasureRequesterState.value
        // Placement reuses this measurer and list, so children go where this pass computed.
        return layout(layoutSize.width, layoutSize.height, placementBlock = CommentBottomSheetConstraintLayoutPlacement(measurer, measurables))
    }
}
