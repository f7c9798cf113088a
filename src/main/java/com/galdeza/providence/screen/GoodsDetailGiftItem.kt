/*
 * Wraps GoodsDetailGiftLayout as a lazy-list item that feeds it gift fields read from the shared
 * goods-detail state on each composition.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.galdeza.data.net.bean.GoodsDetail

class GoodsDetailGiftItem(private val goodsDetail: State<GoodsDetail?>) :
    @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        // is_gift and give_goods_img both arrive as null until a detail is loaded.
        GoodsDetailGiftLayout(
            goodsDetail.value?.is_gift,
            goodsDetail.value?.give_goods_img
        )

    }

}
