/*
 * Places an element after the end of the given text reference, running to the parent's end and
 * filling its height.
 */
package com.galdeza.providence.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TextConstraints(
  private val text: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override fun invoke(constraints: ConstrainScope) {
    constraints.apply {
      start.linkTo(text.end)
      end.linkTo(parent.end)
      top.linkTo(parent.top)
      bottom.linkTo(parent.bottom)
      // With wrap-content width and both sides linked, the element centers in that span rather
      // than stretching.
      width = Dimension.wrapContent
      height = Dimension.fillToConstraints
    }
  }
}
