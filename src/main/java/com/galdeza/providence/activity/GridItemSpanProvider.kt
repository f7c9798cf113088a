/*
 * Adapts a span function over (text, number) pairs into the index-based span callback a lazy grid
 * expects, looking up each index in items before delegating to it.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class GridItemSpanProvider(
    private val buildGridItemSpan: (LazyGridItemSpanScope, Pair<String, Int>) -> GridItemSpan,
    private val items: List<Pair<String, Int>>) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(lazyGridItemSpanScope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return buildGridItemSpan(lazyGridItemSpanScope, items[index])
    }
}
