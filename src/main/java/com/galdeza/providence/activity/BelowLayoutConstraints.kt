/*
 * Supplies ConstrainScope rules that place an element directly below the given reference and
 * stretch it down to the parent's bottom edge at full parent width.
 */
package com.galdeza.providence.activity

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BelowLayoutConstraints(private val layout: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(layout.bottom)
            bottom.linkTo(parent.bottom)

            // fillToConstraints makes the height equal the gap between the two vertical links.
            height = Dimension.fillToConstraints
            width = Dimension.matchParent
        }
    }
}
