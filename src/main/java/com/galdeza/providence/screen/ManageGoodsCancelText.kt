/*
 * Shows a red cancel label; the RowScope receiver means it can only be called inside a Row.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.ManageGoodsCancelText() {
    Text(text = "取消", color = Color(0XFFFF3355))
}
