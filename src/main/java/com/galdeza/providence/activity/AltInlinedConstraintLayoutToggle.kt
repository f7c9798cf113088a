/*
 * Callback that flips remeasureRequester, invalidating any measure that read it, and flags the
 * constraint set with setKnownDirty(true).
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class AltInlinedConstraintLayoutToggle(
  val remeasureRequester: MutableState<Boolean>,
  val constraintSet: ConstraintSetForInlineDsl,
) : Function0<Unit> {
  override operator fun invoke() {
    remeasureRequester.value = !remeasureRequester.value
    constraintSet.setKnownDirty(true)
  }
}
