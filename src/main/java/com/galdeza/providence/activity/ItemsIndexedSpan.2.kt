/*
 * Adapts a span function that takes an index and an item to the grid's span callback, looking the
 * item up in items by index.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemsIndexedSpan(private val span: LazyGridItemSpanScope.(index: Int, item: MediaItem) -> GridItemSpan, private val items: List<MediaItem>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan = span(p1, p2, items[p2])
}
