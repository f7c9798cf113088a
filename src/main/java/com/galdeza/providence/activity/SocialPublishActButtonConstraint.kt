/*
 * Constraint block for a Compose ConstraintLayout element: it fills the parent's height and
 * stretches from the parent's start to the start of the given button.
 */
package com.galdeza.providence.activity

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class SocialPublishActButtonConstraint (private val button: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(button.start)
        // fillToConstraints makes the width span exactly the gap between the parent start and the
        // button.
        scope.width = Dimension.fillToConstraints
    }

}
