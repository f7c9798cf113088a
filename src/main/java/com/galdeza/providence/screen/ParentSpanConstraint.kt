/*
 * Anchors an element to the parent's top and centres it horizontally, leaving its size unset.
 */
package com.galdeza.providence.screen

import androidx.constraintlayout.compose.ConstrainScope

object ParentSpanConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
