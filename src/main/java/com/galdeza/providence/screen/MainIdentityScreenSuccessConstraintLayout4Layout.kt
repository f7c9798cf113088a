/*
 * Placement step of a ConstraintLayout: it passes the placement scope and the captured child
 * measurables to the Measurer, which places each child.
 */
package com.galdeza.providence.screen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class MainIdentityScreenSuccessConstraintLayout4Layout(
    private val `$measurer`: Measurer,
    private val `$measurables`: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
  public override operator fun invoke(scope: Placeable.PlacementScope) {
    `$measurer`.performLayout(scope, `$measurables`)
  }
}
