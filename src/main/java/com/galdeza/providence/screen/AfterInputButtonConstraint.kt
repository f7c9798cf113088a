/*
 * Places an element to the right of the given input button, stretched to the parent's full height
 * and sized to its own width, by linking its edges inside a ConstrainScope.
 */
package com.galdeza.providence.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class AfterInputButtonConstraint(private val inputButton: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            // Start and end are both linked but the width wraps, so the element is centred in the
            // gap between the button and the parent's end.
            start.linkTo(inputButton.end)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            height = Dimension.matchParent
            width = Dimension.wrapContent
        }
    }
}
