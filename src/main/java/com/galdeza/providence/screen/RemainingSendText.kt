/*
 * Shows the units still left to send after refunds and the current selection, and recomposes as
 * the shared count changes.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

class RemainingSendText(private val sendNum: Int, private val refundNum: Int, private val selectNum: MutableIntState) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // The value is clamped at 0. For example, sendNum 5, refundNum 2 and selectNum 4 give -1,
        // which is shown as 0.
        Text(text = "剩余发货数量: ${if (sendNum - selectNum.intValue - refundNum < 0) 0 else sendNum - selectNum.intValue - refundNum}", color = Color(0xFFF5A623), fontSize = 12.sp)
    }
}
