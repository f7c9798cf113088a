/*
 * Wraps GoodsDetailTableLayout as a lazy-list item that passes attribute, packing, term and
 * storage fields from the shared goods-detail state on each composition.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.galdeza.data.net.bean.GoodsDetail

class GoodsDetailTableItem(private val goodsDetail: State<GoodsDetail?>) :
    @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        // All four arguments are null until a detail is loaded into the state.
        GoodsDetailTableLayout(
            goodsDetail.value?.attr,
            goodsDetail.value?.packing,
            goodsDetail.value?.term,
            goodsDetail.value?.storage_arr
        )

    }
}
