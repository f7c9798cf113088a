/*
 * Adapts an item-based span function to the grid's index-based form: the span scope is passed
 * through unchanged, and the index is resolved against items first.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ShareContentSpanAt(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan =
        span(p1, items[p2])
}
