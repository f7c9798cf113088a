/*
 * Hides the given bottom sheet on close, suspending until hide() returns; the scope argument is
 * unused.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

class HideSheetOnClose2(
    private val sheetState: SheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
