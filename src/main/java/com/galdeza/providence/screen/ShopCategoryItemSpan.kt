/*
 * Adapts a per-item span function to the index-based form that a lazy grid asks for. It looks up
 * items[index] and passes the grid's span scope through unchanged.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ShopCategoryItemSpan(
    val span: (LazyGridItemSpanScope, Any) -> GridItemSpan,
    val items: List<Any>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }

}
