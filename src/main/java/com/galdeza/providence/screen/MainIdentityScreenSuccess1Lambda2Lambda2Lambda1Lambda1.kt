/*
 * Callback with no arguments that, when invoked, calls mainIdentityScreenSuccessLambda53 with its
 * held bottom-sheet state and true.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState

internal class MainIdentityScreenSuccess1Lambda2Lambda2Lambda1Lambda1(
  private val `$showSwitchVerifyUserBottomSheetState`: MutableState<Boolean>
) : Function0<Unit> {
  public override operator fun invoke() {
    mainIdentityScreenSuccessLambda53(`$showSwitchVerifyUserBottomSheetState`, true)
  }
}
