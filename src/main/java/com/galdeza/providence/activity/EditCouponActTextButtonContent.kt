/*
 * Draws a grey, right-aligned count inside a row, with one space on each side, e.g. "3" shows as "
 * 3 ".
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * It reads count.value during composition, so the text redraws whenever the caller updates that
 * state.
 */
@Composable
internal fun RowScope.EditCouponActTextButtonContent(
    count: MutableState<String>
) {
    Text(
        text = (" ${count.value} "),
        modifier = Modifier
            .padding(end = 8.dp),
        fontSize = 15.sp,
        color = Color(0xFFC7C7C7),
        textAlign = TextAlign.End
    )
}
