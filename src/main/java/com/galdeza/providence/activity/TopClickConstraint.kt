/*
 * Constrains a composable to start directly below the topClick reference, stretched to the
 * parent's full width and with a height that wraps its own content.
 */
package com.galdeza.providence.activity

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TopClickConstraint(
    private val topClick: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {

        scope.apply {
            // Only the top edge is linked, so the element's vertical position follows topClick's
            // bottom edge.
            top.linkTo(topClick.bottom)
            width = Dimension.matchParent
            height = Dimension.wrapContent
        }

    }
}
