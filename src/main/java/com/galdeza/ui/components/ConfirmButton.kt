/*
 * Filled icon button whose background is a linear gradient between two colours, with the label
 * drawn over it. A click passes the button's own text to the handler, so one handler can serve
 * several buttons.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun LinearGradientButton(modifier:Modifier,text: String,startColor:Color = Color(0xFF67c5ff),endColor:Color = Color(0xFF609aff),
                         textColor:Color=Color.White, textSize: TextUnit= 15.sp,enabled:Boolean = true, click: (String) -> Unit){
    FilledIconButton(
        onClick = { click(text) },modifier,enabled, content = {Box(
            Modifier
                .background(
                    Brush.linearGradient(
                        listOf(
                            startColor,
                            endColor
                        )
                    )
                )
                .fillMaxSize()
        )
            Text(text = text, color = textColor, fontSize = textSize)}
    )
}
