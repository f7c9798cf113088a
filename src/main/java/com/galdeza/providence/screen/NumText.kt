/*
 * Draws one item's quantity as grey 15sp text, used as AnimatedVisibility content.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.galdeza.providence.viewmodel.SelectShipmentItem

class NumText(private val item: SelectShipmentItem) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // A null or empty num shows an empty string instead of "x " with nothing after it.
        Text(text = if (!item.num.isNullOrEmpty()) "x ${item.num}" else "",
            color = Color(0xFF888888),
            fontSize = 15.sp
        )
    }
}
