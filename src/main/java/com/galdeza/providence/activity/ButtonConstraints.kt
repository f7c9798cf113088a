/*
 * Lays out an element to span the parent's full height and to stretch horizontally from the
 * parent's start edge to the start of the given button.
 */
package com.galdeza.providence.activity

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ButtonConstraints(private val button: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(buttonRef: ConstrainScope) {
        buttonRef.apply {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(button.start)
            // The width fills exactly the gap between the start and end anchors linked above.
            width = Dimension.fillToConstraints
        }
    }
}
