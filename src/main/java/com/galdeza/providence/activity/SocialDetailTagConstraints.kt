/*
 * Constraint block for a ConstraintLayout child that fills the parent's height and spans
 * horizontally from the parent's start to the start of `tag`.
 */
package com.galdeza.providence.activity

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class SocialDetailTagConstraints(
  private val tag: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
  override fun invoke(constrain: ConstrainScope) {
    constrain.top.linkTo(constrain.parent.top)
    constrain.bottom.linkTo(constrain.parent.bottom)
    constrain.start.linkTo(constrain.parent.start)
    constrain.end.linkTo(tag.start)
    // `wrapContent` keeps the child's natural width, so it sits centred between those two links
    // instead of stretching.
    constrain.width = Dimension.wrapContent
  }
}
