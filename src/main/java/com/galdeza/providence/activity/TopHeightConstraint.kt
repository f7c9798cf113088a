/*
 * Pins a composable to the parent's top edge at full width, with a fixed height taken from
 * topHeight in dp.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class TopHeightConstraint(
    private val topHeight: MutableState<Int>
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {

        scope.apply {
            top.linkTo(parent.top)
            // The stored Int is read as dp here, which matches topHeightEffect computing it in dp;
            // for example, 414 gives a 414.dp tall area.
            height = Dimension.value(topHeight.readTopHeight().dp)
            width = Dimension.matchParent
        }

    }
}
