/*
 * Paints a green two-colour gradient over the available space and emits a white 15sp action label
 * whose text depends on the mode flags.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun LiveStatusHeader(
    isTest: Boolean,
    isCreate: Boolean,
    isReedit: Boolean
) {
    Box(modifier = Modifier
        .background(
            Brush.linearGradient(
                listOf(
                    Color(0xFF7ED785),
                    Color(0xFF64C367),
                ),
            )
        )
        .fillMaxSize())
    // The first true flag picks the text, checked as isTest, then isCreate, then isReedit, with
    // the cancel text when all are false. For example, isCreate and isReedit both true give the
    // create text. The Text sits beside the Box, so the parent layout decides where it falls.
    Text(
        text = if (isTest){"立即开启直播"}else if(isCreate)"申请创建直播" else if(isReedit)"重新提交" else "取消直播", color = Color.White, fontSize = 15.sp
    )
}
