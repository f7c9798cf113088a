/*
 * Centres an element vertically in its parent, pins it to the parent's end edge, and sizes it to
 * its own content in both dimensions.
 */
package com.galdeza.providence.activity

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object WrapContentEndConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)

            height = Dimension.wrapContent
            width = Dimension.wrapContent
        }
    }
}
