/*
 * Constrains an element to run from the parent's start to 12dp before the given face button,
 * preferring its content size in both directions within that span.
 */
package com.galdeza.providence.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class FaceButtonConstraints(private val faceBtn: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.run {
            start.linkTo(parent.start)
            end.linkTo(faceBtn.start, 12.dp)
            height = Dimension.preferredWrapContent
            width = Dimension.preferredWrapContent
        }
    }
}
