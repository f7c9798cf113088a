/*
 * Draws one grid cell for an option as a 60 dp white-tinted icon button over a one-line caption,
 * stacked with 5 dp spacing. Each option is a Triple of drawable resource id, optional speed value
 * and label text, looked up by index in items. Tapping the icon reports the whole Triple to
 * onItemClick, while taps elsewhere in the cell are consumed without effect.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun LazyGridItemScope.RateItemContent(
    items: List<Triple<Int, Any?, String>>,
    index: Int,
    onItemClick: (Triple<Int, Any?, String>) -> Unit,
) {
    val item = items[index]
    Column(
        // Swallows taps on the cell without a ripple
        modifier =
            Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { },
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IconButton(
            onClick = remember(onItemClick, item) { { onItemClick(item) } },
            modifier = Modifier.size(60.dp),
        ) {
            Icon(
                painter =
                    painterResource(
                        id = item.first,
                    ),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                tint = Color.White,
            )
        }
        // A first of 0 shows the speed instead of the label, e.g. second 1.5 gives "倍速 1.5X"; any
        // other id shows third.
        Text(
            text = if (item.first == 0) "倍速 ${item.second}X" else item.third,
            color = Color(0xFF2C2C2D),
            fontSize = 12.sp,
            maxLines = 1,
        )
    }
}
