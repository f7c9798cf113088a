/*
 * Measures and places a ConstraintLayout's children by handing them to a Measurer, along with a
 * fixed constraint set and optimization level. Reading contentTracker and remeasureRequesterState
 * inside measure subscribes this pass to both states, so a write to either one triggers a new
 * measurement.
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

class ReplyItemMeasurePolicy(
    private val contentTracker : MutableState<Unit>,
    private val measurer : Measurer,
    private val constraintSet : ConstraintSetForInlineDsl,
    private val optimizationLevel : Int,
    private val remeasureRequesterState : MutableState<Unit>
) : MeasurePolicy {
    
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        contentTracker.value
        val startConstraints = constraints
        // The incoming constraints pass through unchanged. The measured size becomes the layout's
        // size, and children are placed inside the layout block.
        val layoutSize = measurer.performMeasure(startConstraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height) {
            measurer.performLayout(this, measurables)
        }
    }
}
