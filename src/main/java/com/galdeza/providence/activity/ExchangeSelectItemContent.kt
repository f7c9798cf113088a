/*
 * Draws one preset choice of the exchange screen's top selector as a centered label of the
 * TopSelect's tag. It keeps no state, so the caller decides which item is selected and supplies
 * the modifier.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galdeza.providence.activity.ExchangeAct.TopSelect

internal class ExchangeSelectItemContent(
    private val modifier: Modifier,
    private val item: TopSelect,
    private val selected: Boolean
) {
    @Composable
    fun RowScope.invoke() {
        // The minimum width keeps short tags equally wide. The selected item is orange and the
        // others are grey.
        Text(
            item.tag,
            modifier = modifier
                .widthIn(min = 75.dp)
                .padding(13.5.dp),
            fontSize = 14.sp,
            color = Color(if (selected) 0xFFF5A623 else 0xFF999999),
            textAlign = TextAlign.Center,
        )
    }
}
