/*
 * Shows the banner list of a store's index data as one lazy list item by handing it to
 * StoreBanner.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galdeza.data.net.bean.IndexDataBean

class StoreDetailBannerItem(private val indexData:IndexDataBean){
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        StoreBanner(indexData.banner)
    }
}
