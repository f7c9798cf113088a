/*
 * Pins an element between the parent's start edge and the start of the supplied reference,
 * spanning the parent vertically.
 */
package com.galdeza.providence.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ButtonsConstraints(
  private val buttons: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override fun invoke(constraints: ConstrainScope) {
    constraints.apply {
      start.linkTo(parent.start)
      end.linkTo(buttons.start)
      top.linkTo(parent.top)
      bottom.linkTo(parent.bottom)
      // Fill-to-constraints makes the size follow the anchors, so the element takes whatever space
      // the reference leaves.
      width = Dimension.fillToConstraints
      height = Dimension.fillToConstraints
    }
  }
}
