/*
 * Lays out a text element that fills the width from the parent's start to the buttons reference
 * and the parent's full height.
 */
package com.galdeza.providence.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TextBeforeButtonsConstraint(private val buttons: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            start.linkTo(parent.start)
            end.linkTo(buttons.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            // The width is the gap left of the buttons, so it shrinks as the buttons grow.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
