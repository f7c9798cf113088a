/*
 * Wraps GoodsDetailImageList as a lazy-list item, passing the detail images from the shared
 * goods-detail state so the list follows updates.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.galdeza.data.net.bean.GoodsDetail

class GoodsDetailImageItem(private val goodsDetail: State<GoodsDetail?>) :
    @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        // The argument is null while the state holds no detail.
        GoodsDetailImageList(
            goodsDetail.value?.detail_img
        )


    }


}
