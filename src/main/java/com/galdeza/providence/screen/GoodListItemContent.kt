/*
 * Renders one row of a lazy goods list whose goods are already split into rows. Invoking it with a
 * row index lays that row out in a full-width Row with 10dp gaps, and each tap sends the tapped
 * good to goodsDetailClick.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galdeza.data.net.bean.RelevanceGoodsDataBean

internal class GoodListItemContent(
    val items: List<List<RelevanceGoodsDataBean>>,
    val goodsDetailClick: (RelevanceGoodsDataBean) -> Unit
) : @Composable LazyItemScope.(index: Int) -> Unit {

    // Each row shows up to two goods side by side.
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be in range and the row must hold at least one good, because rowItems[0]
        // is read unconditionally. Goods past the second are never drawn.
        val rowItems = items[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            GoodsItem(rowItems[0], onClick = { goodsDetailClick(it) })
            if (rowItems.size > 1) {
                GoodsItem(rowItems[1], onClick = { goodsDetailClick(it) })
            }
        }
    }

}
