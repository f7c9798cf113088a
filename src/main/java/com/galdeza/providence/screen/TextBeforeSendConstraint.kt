/*
 * Lays out a text element stretched from the parent's start to the send button's start, and from
 * the parent's top to its bottom.
 */
package com.galdeza.providence.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TextBeforeSendConstraint(private val sendButton: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            start.linkTo(parent.start)
            // Linking the end to the send button's start keeps the text out of the button's
            // horizontal span.
            end.linkTo(sendButton.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
