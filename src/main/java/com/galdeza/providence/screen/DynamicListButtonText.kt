/*
 * Renders a button's label as 13 sp text at the heaviest font weight, using the string and color
 * fixed at construction, and callers pass the enclosing RowScope.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class DynamicListButtonText(private val btnString:String, private val textColor: Color){
    @Composable
    operator fun invoke(button: RowScope){
        Text(text = btnString, color = textColor, fontSize = 13.sp, fontWeight = FontWeight.Black)
    }
}
