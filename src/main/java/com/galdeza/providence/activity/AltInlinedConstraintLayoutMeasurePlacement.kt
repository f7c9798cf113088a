/*
 * Placement block returned from measure: in the placement pass it hands the scope and the same
 * measurables to measurer.performLayout, which positions them from the preceding performMeasure.
 */
package com.galdeza.providence.activity

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class AltInlinedConstraintLayoutMeasurePlacement(
  val measurer: Measurer,
  val measurables: List<Measurable>,
) : ((Placeable.PlacementScope) -> Unit) {
  override operator fun invoke(scope: Placeable.PlacementScope) {
    measurer.performLayout(scope, measurables)
  }
}
