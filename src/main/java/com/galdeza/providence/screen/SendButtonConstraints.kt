/*
 * Lays an element out from the parent's start edge to the start of the send button reference,
 * stretched to the parent's full height.
 */
package com.galdeza.providence.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SendButtonConstraints(
  private val sendButton: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(constraints: ConstrainScope) {
    constraints.apply {
      start.linkTo(parent.start)
      end.linkTo(sendButton.start)
      top.linkTo(parent.top)
      bottom.linkTo(parent.bottom)
      // The width fills the gap left of the button.
      width = Dimension.fillToConstraints
      height = Dimension.fillToConstraints
    }
  }
}
