/*
 * Requests a new measurement: it flips the shared boolean that the measure policy reads and marks
 * the constraint set dirty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class CommentBottomSheetConstraintLayoutRemeasure(private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl) : Function0<Unit> {
    override fun invoke() {
        val state = remeasureRequesterState
        // Toggling guarantees a changed value on every call, even when called twice in a row.
        state.value = !state.value
        constraintSet.knownDirty = true
    }
}
