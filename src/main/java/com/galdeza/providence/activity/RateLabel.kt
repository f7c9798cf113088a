/*
 * Draws a centred one-line option label that turns blue when its text contains the current rate.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun RowScope.RateLabel(
    item: String,
    rate: Int,
) {
    // Highlighting is a plain substring test on rate's decimal digits, so with rate 1 both "1X"
    // and "1.5X" turn blue, and with rate 0 any text containing 0 does.
    Text(
        text = item,
        modifier =
            Modifier
                .padding(vertical = 8.dp)
                .fillMaxWidth(),
        color =
            Color(
                if (item.contains(rate.toString())) {
                    0xFF478BFF
                } else {
                    0xFF333333
                },
            ),
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        maxLines = 1,
    )
}
