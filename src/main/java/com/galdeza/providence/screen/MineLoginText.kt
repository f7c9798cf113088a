/*
 * Shows a white 16sp login prompt; the RowScope receiver means it can only be called inside a Row.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.MineLoginText() {
    Text("点击登录", fontSize = 16.sp, color = Color.White)
}
