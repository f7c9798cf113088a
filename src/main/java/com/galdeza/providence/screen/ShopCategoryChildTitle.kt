/*
 * Shows a child category title on one line in 12sp text, with an ellipsis when it is too long. A
 * null title shows as empty text.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.galdeza.data.net.bean.ShopGroupChildData

internal class ShopCategoryChildTitle(
    val shopGroupChildData: ShopGroupChildData,
    val index: Int,
    val selectedChildIndex: MutableIntState,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Text(
            text = shopGroupChildData.title ?: "",
            style = TextStyle(
                color = if (selectedChildIndex.intValue == index) Color(
                    0xFFFF3355
                ) else Color(0xFF333333),
                fontSize = 12.sp
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}
