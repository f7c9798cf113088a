/*
 * Adapts a per-item span function into the (scope, index) form that lazy grid span callbacks use,
 * reading each item by position.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class ItemSpanLookup<T>(
    private val span: LazyGridItemSpanScope.(item: T) -> GridItemSpan,
    private val items: List<T>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Throws for an index outside items.
     */
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
    ) = with(scope) { span(items[index]) }
}
