/*
 * Draws a check icon only for the child category whose index matches selectedChildIndex. It reads
 * the state during composition, so it recomposes when the selection changes.
 */
package com.galdeza.providence.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color

internal class ShopCategoryChildCheckIcon(
    val index: Int,
    val selectedChildIndex: MutableIntState
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // When another child is selected, nothing is emitted, so no space is taken.
        if (selectedChildIndex.intValue == index) {
            Icon(
                Icons.Default.CheckCircle,
                contentDescription = "",
                tint = Color(
                    if (selectedChildIndex.intValue == index) {
                        0xFFFF3355
                    } else {
                        0xFF333333
                    }
                )
            )
        }
    }

}
