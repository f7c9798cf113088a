/*
 * Draws the order block of a store detail list. It fills the shared DetailBlockItemLayout with the
 * order texts, the counts, an opaque brown colour and the order background image. Tapping the
 * title or the subtitle opens ShopOrderListActivity through the held context.
 */
package com.galdeza.providence.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.galdeza.core.activity.start
import com.galdeza.providence.R
import com.galdeza.providence.activity.ShopOrderListActivity

class StoreOrderBlockItem(
    private val orderCounts: List<CountItem>,
    private val context: Context
) {
    /**
     * Because this is a LazyItemScope extension, callers invoke the instance inside a lazy list
     * item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        DetailBlockItemLayout(
            title = "我的订单",
            subTitle = "订单明细",
            listItem = orderCounts,
            qrCodeTitle = "分享店铺",
            mainColor = Color(0xFF7B574B),
            logo = R.mipmap.store_detail_order_bg,
            onTitleClicked = {
                context.start(ShopOrderListActivity::class.java)
            },
            onViewShopClicked = { },
            onSubtitleClicked = {
                context.start(ShopOrderListActivity::class.java)
            }
        )
    }
}
