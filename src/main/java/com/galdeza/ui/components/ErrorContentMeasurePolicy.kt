/*
 * Measures and places children through a shared measurer, using a fixed constraint set and
 * optimization level.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galdeza.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Measurer

private class ErrorContentMeasurePolicy(private val contentTracker: MutableState<Unit>, private val measurer: Measurer, private val constraintSet: ConstraintSet, private val optimizationLevel: Int) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Reading the state here subscribes this measure pass to it. A write that counts as a
        // change, such as the one ErrorContentMotionContent makes, forces remeasurement.
        contentTracker.value
        val size = measurer.performMeasure(constraints = constraints, layoutDirection = layoutDirection, constraintSet = constraintSet, measurables = measurables, optimizationLevel = optimizationLevel)
        // Placement reuses the measurer's results from the performMeasure call above, so the two
        // must run in this order.
        return layout(width = size.width, height = size.height) { with(measurer) { this.performLayout(measurables) } }
    }
}
