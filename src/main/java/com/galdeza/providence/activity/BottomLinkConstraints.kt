/*
 * Constraint block that pins a child to the bottom of its ConstraintLayout parent with a 4dp gap,
 * at full parent width and content height.
 */
package com.galdeza.providence.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object BottomLinkConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            bottom.linkTo(
                parent.bottom,
                margin = 4.dp
            )
            // Only the bottom edge is linked, so the width comes from matchParent, not from start
            // and end links.
            width = Dimension.matchParent
            height = Dimension.wrapContent
        }
    }
}
