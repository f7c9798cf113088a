/*
 * Fills the screen with a coloured Surface that shows DefaultErrorContent for the given state,
 * with a retry action that reruns the view model's initData.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorContentState

@Composable
fun MsgCenterContent(errorContentState: ErrorContentState,//错误状态
                     act: MsgCenterAct//消息管理
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color(0xFFF7F8FA)
    ) {
        // Retry is wired to act.mViewModel.initData() with no arguments.
        DefaultErrorContent(errorContentState = errorContentState, errorMsg = "",
            retryString = "刷新", onRetry = { act.mViewModel.initData() })
    }
}
