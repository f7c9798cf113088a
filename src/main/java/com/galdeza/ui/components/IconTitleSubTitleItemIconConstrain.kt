/*
 * Constraint block for the title icon: it centres the icon vertically in the parent and starts it
 * 5 dp after the end of the given title reference. The icon is fixed at 17 by 17 dp, as a class
 * that can be remembered per reference.
 */
package com.galdeza.ui.components

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class IconTitleSubTitleItemIconConstrain(
    private val titleTextView: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(
            titleTextView.end,
            5.dp
        )
        constrainAs.width = Dimension.value(17.dp)
        constrainAs.height = Dimension.value(17.dp)
    }
}
