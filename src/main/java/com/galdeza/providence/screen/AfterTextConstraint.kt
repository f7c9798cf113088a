/*
 * Positions an element after a text reference, wrapping its width and stretching its height
 * between the parent's top and bottom.
 */
package com.galdeza.providence.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class AfterTextConstraint(private val text: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            start.linkTo(text.end)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            width = Dimension.wrapContent
            // fillToConstraints sets the height to the span between the linked top and bottom, so
            // both vertical links are needed.
            height = Dimension.fillToConstraints
        }
    }
}
