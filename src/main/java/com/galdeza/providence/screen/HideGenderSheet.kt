/*
 * Suspends until the gender sheet has hidden, then clears its shown flag.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

private suspend fun hideGenderSheet(
    genderSheetState: SheetState,
    showDelegate: MutableState<Boolean>
) {
    genderSheetState.hide()
    // Set only after hide() returns, so the sheet animates out first.
    showDelegate.value = false
}
