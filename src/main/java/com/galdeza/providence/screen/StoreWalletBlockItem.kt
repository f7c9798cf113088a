/*
 * Draws the wallet block of a store detail list. It fills DetailBlockItemLayout with the asset
 * texts, the wallet counts, an opaque green colour and the wallet background image. Tapping the
 * title or the subtitle opens TransactionRecordsActivity using the stored context.
 */
package com.galdeza.providence.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.galdeza.core.activity.start
import com.galdeza.providence.R
import com.galdeza.providence.activity.TransactionRecordsActivity

class StoreWalletBlockItem(
    private val wallets: List<CountItem>,
    private val context: Context
) {
    /**
     * Like the order block, this runs only inside a LazyItemScope, such as an item of a lazy list.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        DetailBlockItemLayout(
            title = "我的资产",
            subTitle = "收支明细",
            listItem = wallets,
            qrCodeTitle = "收款二维码",
            mainColor = Color(0xFF005D1E),
            logo = R.mipmap.store_detail_wallet_bg,
            onTitleClicked = {
                context.start(TransactionRecordsActivity::class.java)
            },
            onViewShopClicked = { },
            onSubtitleClicked = {
                context.start(TransactionRecordsActivity::class.java)
            }
        )
    }
}
