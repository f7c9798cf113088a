/*
 * Places a ConstraintLayout child right after `text` by linking its start to that reference's end;
 * every other edge is left unconstrained.
 */
package com.galdeza.providence.activity

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class SocialDetailTextConstraints(
  private val text: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
  override fun invoke(constrain: ConstrainScope) {
    constrain.start.linkTo(text.end)
  }
}
