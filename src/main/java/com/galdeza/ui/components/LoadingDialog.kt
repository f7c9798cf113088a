/*
 * Two loading indicators: a modal dialog with a spinner and an optional message, and a full-size
 * overlay that shows a spinner and swallows taps on what lies beneath it.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * 加载中弹窗：转圈和可选的文字。Back and outside taps do not close it; the caller removes it from
 * composition when the work is done.
 */
@Composable
fun LoadingDialog(msg: String = "") {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        // widthIn keeps the card at least 100dp wide even with no message, and because padding
        // comes after background, the dark rounded fill also covers the 20dp padding around the
        // content.
        Column(
            modifier = Modifier
                .widthIn(min = 100.dp)
                .background(Color(0xCC000000), RoundedCornerShape(10.dp))
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(color = Color.White)
            // An empty msg, the default, shows only the spinner, with no spacer below it.
            if (msg.isNotEmpty()) {
                Spacer(modifier = Modifier.height(12.dp))
                Text(text = msg, color = Color.White, fontSize = 14.sp)
            }
        }
    }
}

/**
 * 覆盖整个页面的加载视图：转圈居中，并挡住下面内容的点击。
 */
@Composable
fun LoadingView() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(remember { MutableInteractionSource() }, null) {},
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
