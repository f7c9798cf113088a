/*
 * Shared constraint block for the title text. It pins the text to the parent's top, bottom and
 * start, and lets its width wrap while still yielding to constraints.
 */
package com.galdeza.ui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object IconTitleSubTitleItemTitleConstrain:Function1<ConstrainScope,Unit>{
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.width = Dimension.preferredWrapContent
    }
}
