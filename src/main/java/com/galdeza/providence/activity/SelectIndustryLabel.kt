/*
 * Draws an industry's name as full-width centred text, coloured by whether it is selected.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.galdeza.data.net.bean.IndustryBean

internal class SelectIndustryLabel(
    private val item: IndustryBean, private val selected: Boolean?
) {
  @Composable
  operator fun RowScope.invoke() {
    // selected is nullable, and only true switches to the selected colour; null and false render
    // alike. A null name shows as the text "null".
    Text(
        text = item.name.toString(),
        modifier = Modifier.fillMaxWidth(),
        color = Color(if (selected == true) 0xFF1961FE else 0xFF666666),
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
  }
}
