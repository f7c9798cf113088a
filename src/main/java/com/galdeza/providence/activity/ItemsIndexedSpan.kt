/*
 * Adapts a span lambda that also takes the item to the scope-and-index form used for grid spans.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ItemsIndexedSpan(
    private val span: LazyGridItemSpanScope.(Int, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Reads the item at index from items before calling span with it.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int) =
        span(scope, index, items[index])
}
