/*
 * Wraps GoodsDetailInfo as a lazy-list item that passes the title and price fields from the shared
 * goods-detail state, recomposing when it changes.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.galdeza.data.net.bean.GoodsDetail

class GoodsDetailInfoItem(private val goodsDetail: State<GoodsDetail?>) :
    @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        // All four values come from the same state read, and each is null until a detail is
        // present.
        GoodsDetailInfo(
            goodsDetail.value?.title,
            goodsDetail.value?.ads,
            goodsDetail.value?.price,
            goodsDetail.value?.prices
        )
    }
}
