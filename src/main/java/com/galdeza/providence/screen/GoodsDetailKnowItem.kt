/*
 * Wraps GoodsDetailKnowLayout as a lazy-list item, passing the description from the shared
 * goods-detail state so it follows updates.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.galdeza.data.net.bean.GoodsDetail

class GoodsDetailKnowItem(private val goodsDetail: State<GoodsDetail?>) :
    @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        // desc is null while the state holds no detail.
        GoodsDetailKnowLayout(
            goodsDetail.value?.desc
        )

    }

}
