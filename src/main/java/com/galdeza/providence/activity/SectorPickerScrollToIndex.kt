/*
 * Packs a fixed index into a no-argument callback that scrolls the list there.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SectorPickerScrollToIndex (
    private val scope:CoroutineScope,
    private val listState:LazyListState,
    private val index:Int
): () -> Unit {
    override fun invoke() {
        // invoke isn't suspending, so the scroll runs in a launched coroutine.
        scope.launch {
            listState.animateScrollToItem(index)
        }
    }
}
