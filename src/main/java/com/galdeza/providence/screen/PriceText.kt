/*
 * Draws one item's price as small grey text inside an AnimatedVisibility block, baseline-aligned
 * within the enclosing Row.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.galdeza.providence.viewmodel.SelectShipmentItem

/**
 * rowScope is held so that the RowScope-only alignByBaseline modifier can be reached from the
 * AnimatedVisibilityScope receiver.
 */
class PriceText(private val item: SelectShipmentItem, private val rowScope: RowScope) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Null or empty prices yield an empty string rather than a lone currency sign.
        Text(text = if (!item.prices.isNullOrEmpty()) "¥ ${item.prices}" else "",
            modifier = with(rowScope) { Modifier.alignByBaseline() },
            color = Color(0xFFA2A2A2),
            fontSize = 10.sp
        )
    }
}
