/*
 * Gives a composable a constraint block that spans from the parent's top down to the top of the
 * given reference, at full parent width, with its height filling the gap between them.
 */
package com.galdeza.providence.activity

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintBlock(private val input: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(input.top)
        constrainAs.width = Dimension.matchParent
        constrainAs.height = Dimension.fillToConstraints
    }

}
