/*
 * Measure policy for the inline-DSL constraint layout. Each pass asks the Measurer to solve the
 * constraint set for the incoming constraints, layout direction and optimization level. It then
 * reports that size and leaves positioning to a placement block that calls performLayout with the
 * same measurables. The two state reads register this measure as an observer, so a write to either
 * state schedules a new measure.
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

class AltInlinedConstraintLayoutMeasurePolicy(
  val contentTracker: MutableState<Unit>,
  val measurer: Measurer,
  val constraintSet: ConstraintSetForInlineDsl,
  val optimizationLevel: Int,
  val remeasureRequester: MutableState<Boolean>,
) : MeasurePolicy {
  override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints,
  ): MeasureResult {
    // Reading the state ties this measure to content changes
    contentTracker.value
    val size = measurer.performMeasure(
      constraints = constraints,
      layoutDirection = layoutDirection,
      constraintSet = constraintSet,
      measurables = measurables,
      optimizationLevel = optimizationLevel
    )

    // Reading the state lets a remeasure request re-run this measure
    remeasureRequester.value
    // The reported size is exactly what performMeasure returned; children are positioned later,
    // when the placement block runs.
    return layout(
      width = size.width,
      height = size.height,
      placementBlock = AltInlinedConstraintLayoutMeasurePlacement(measurer, measurables)
    )
  }
}
