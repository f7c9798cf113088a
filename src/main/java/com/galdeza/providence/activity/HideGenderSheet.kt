/*
 * Suspends the caller until the given sheet state has finished hiding the gender sheet.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideGenderSheet(genderSheetState: SheetState) {
    genderSheetState.hide()
}
