/*
 * Provides a top-level composable that draws a white, centred 13 sp text label.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

internal val lambda_4: @Composable () -> Unit = {
  Text(
    text = "购买",
    modifier = Modifier,
    color = Color.White,
    fontSize = 13.sp,
    textAlign = TextAlign.Center
  )
}
