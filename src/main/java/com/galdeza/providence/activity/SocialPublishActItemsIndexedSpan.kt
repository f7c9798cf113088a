/*
 * Turns a grid span function that takes an index and its item into one that takes the span scope
 * and an index. It reads the item from items and calls span on the given scope.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class SocialPublishActItemsIndexedSpan(
    private val span: LazyGridItemSpanScope.(index: Int, item: Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        scope.span(
            index,
            items[index]
        )
}
