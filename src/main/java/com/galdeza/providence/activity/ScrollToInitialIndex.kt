/*
 * Animates the list to an index kept in a mutable IntRef holder.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.lazy.LazyListState
import kotlin.jvm.internal.Ref

class ScrollToInitialIndex (
    private val listState:LazyListState,
    private val initIndex:Ref.IntRef
){
    suspend operator fun  invoke(){
        // Reads the index on each call, so values written after construction are used.
        listState.animateScrollToItem(initIndex.element)
    }
}
