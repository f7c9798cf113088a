/*
 * Wraps GoodsDetailBanner as a lazy-list item, reading video and image from the shared
 * goods-detail state so the banner recomposes when it updates.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.galdeza.data.net.bean.GoodsDetail

class GoodsDetailBannerItem(private val goodsDetail: State<GoodsDetail?>) :
    @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        // Both arguments are null while the state holds no detail.
        GoodsDetailBanner(
            goodsDetail.value?.video,
            goodsDetail.value?.image
        )
    }
}
