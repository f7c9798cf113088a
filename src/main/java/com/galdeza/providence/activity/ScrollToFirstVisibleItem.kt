/*
 * Animates the list so its first visible item sits flush at the start, dropping any partial
 * offset.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.lazy.LazyListState

class ScrollToFirstVisibleItem (
    private val listState:LazyListState
) {
    suspend operator fun invoke(){
        listState.animateScrollToItem(listState.firstVisibleItemIndex)
    }
}
