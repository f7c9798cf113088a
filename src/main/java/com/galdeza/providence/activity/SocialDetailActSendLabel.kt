/*
 * Supplies the "send" button label, red when canEdit is true and gray otherwise.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal class SocialDetailActSendLabel(private val canEdit: Boolean) {
    val content: @Composable RowScope.() -> Unit = {
        Text(
            text = "发送",
            color = if (canEdit) Color(0xFFFC1541) else Color(0xFF999999),
            fontSize = 14.sp
        )
    }
}
