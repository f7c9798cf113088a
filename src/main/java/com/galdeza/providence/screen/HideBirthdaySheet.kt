/*
 * Suspends until the given bottom sheet state finishes hiding, so callers need a coroutine.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideBirthdaySheet(birthdaySheetState: SheetState) {
    birthdaySheetState.hide()
}
