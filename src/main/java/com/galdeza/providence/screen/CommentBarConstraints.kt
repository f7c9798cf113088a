/*
 * Pins an element to the parent's bottom with an 8dp gap and 12dp side insets, stretching it
 * between those insets and sizing its height to content.
 */
package com.galdeza.providence.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object CommentBarConstraints : (ConstrainScope) -> Unit{
    override fun invoke(constraint: ConstrainScope) {
        constraint.run {
            bottom.linkTo(parent.bottom, 8.dp)
            start.linkTo(parent.start, 12.dp)
            end.linkTo(parent.end, 12.dp)
            height = Dimension.wrapContent
            width = Dimension.fillToConstraints
        }
    }
}
