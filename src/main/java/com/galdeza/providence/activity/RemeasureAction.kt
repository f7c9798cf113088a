/*
 * Requests a remeasure by inverting a boolean state, which changes its value on every call so its
 * readers are invalidated, and marks the inline constraint set as dirty.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl) : Function0<Unit> {
    override fun invoke() {
        val value = remeasureRequesterState.value
        remeasureRequesterState.value = !value
        constraintSet.knownDirty = true
    }
}
