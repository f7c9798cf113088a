/*
 * Hides the gender bottom sheet on close, suspending until hide() returns; the scope argument is
 * unused.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

class HideGenderSheetOnClose1(
    private val genderSheetState: SheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        genderSheetState.hide()
    }
}
