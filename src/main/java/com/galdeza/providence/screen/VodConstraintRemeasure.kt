/*
 * Remeasure callback that flips the boolean, which invalidates measure passes that read it, and
 * marks the inline constraint set as dirty.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class VodConstraintRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
