/*
 * Supplies one reusable ConstraintLayout constraint block that places a composable against its
 * parent and lets it size to its own content.
 */
package com.galdeza.providence.activity

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object CenteredConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Linking both top and bottom to the parent centers the item vertically; there is no end
        // link, so horizontally it sits at the start edge.
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.height = Dimension.wrapContent
        constrainAs.width = Dimension.wrapContent
    }
}
