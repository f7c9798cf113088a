/*
 * Constraint block that places an element after the input button, stretching to the parent's end
 * edge and filling the parent's height while its width wraps its content.
 */
package com.galdeza.providence.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class InputButtonConstraints(
    private val inputButton: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(inputButton.end)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.height = Dimension.matchParent
        constrainAs.width = Dimension.wrapContent
    }
}
