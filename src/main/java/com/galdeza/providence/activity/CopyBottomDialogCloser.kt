/*
 * Hides a Material 3 bottom sheet through its suspending hide call, so callers must invoke this
 * from a coroutine.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal class CopyBottomDialogCloser(private val genderSheetState: SheetState) {
    suspend operator fun invoke(scope: CoroutineScope) {
        genderSheetState.hide()
    }
}
