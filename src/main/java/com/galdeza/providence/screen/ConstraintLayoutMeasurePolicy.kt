/*
 * Measures ConstraintLayout children by passing the constraints, the layout direction, the inline
 * constraint set and the children to a Measurer. It then sizes the layout to the result and lets
 * the same Measurer place the children.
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
        // Reading the tracker makes this measure depend on it, so a write from
        // ConstraintLayoutContent can invalidate it.
        contentTracker.value
        val layoutsize = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables, optimizationLevel
        )
        // The value is unused, but reading it means a flip by ConstraintLayoutRemeasure triggers a
        // new measure.
        remeasureRequesterState.value
        return layout(layoutsize.width, layoutsize.height){
            with(measurer) { performLayout(measurables) }
        }
    }
}
