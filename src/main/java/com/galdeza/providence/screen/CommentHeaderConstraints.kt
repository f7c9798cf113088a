/*
 * Pins an element to the parent's top and both side edges, with no bottom anchor, so nothing
 * stretches it downward.
 */
package com.galdeza.providence.screen

import androidx.constraintlayout.compose.ConstrainScope

internal object CommentHeaderConstraints : (ConstrainScope) -> Unit {
  override fun invoke(constraints: ConstrainScope) {
    constraints.apply {
      start.linkTo(parent.start)
      end.linkTo(parent.end)
      top.linkTo(parent.top)
    }
  }
}
