/*
 * Suspends while the gender sheet hides, leaving any shown flag unchanged.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SheetState

private suspend fun hideGenderSheetOnClose(genderSheetState: SheetState) {
    genderSheetState.hide()
}
