/*
 * Declares a private composable that shows a modal bottom sheet for one live stream, with two
 * full-width tappable text rows separated by a 5 dp grey bar. The first row's label depends on the
 * stream's status, and tapping it passes the item to copyUrlClick. The cancel row and any
 * dismissal of the sheet both call cancelClick. The composable keeps no visibility flag of its
 * own, so the sheet stays on screen for as long as the caller keeps composing it.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.LiveStreamItem

// Bottom sheet that offers copy-link and cancel actions for one live stream.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ShowBottomSheet(
    info: LiveStreamItem,
    itemClick: (LiveStreamItem) -> Unit,
    copyUrlClick: (LiveStreamItem) -> Unit,
    cancelClick: () -> Unit
) {
    // The state is remembered so the sheet's expansion survives recomposition; it uses the default
    // settings.
    val bottomSheetState = rememberModalBottomSheetState()
    val containerColor = Color.White
    // Only the top corners are rounded, so the sheet sits flush against the bottom of the screen.
    val shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
    // Swiping the sheet down or tapping the scrim triggers onDismissRequest, which takes the same
    // cancelClick path as the cancel row. The empty dragHandle removes the handle, and the zero
    // insets let the rows reach the screen edges.
    ModalBottomSheet(
        onDismissRequest = { cancelClick() },
        sheetState = bottomSheetState,
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 复制链接
                Text(
                    text = when (info.liveStatus) {
                        // Status 4 selects the replay-link label; every other value, including
                        // unknown ones, falls to the preview-link label.
                        4 -> "直播回放链接"
                        else -> "直播预热链接"
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = { copyUrlClick(info) }) // 点击事件
                        .padding(vertical = 20.dp),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )

                // 分隔线
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(5.dp)
                        .background(Color(0xFFE6E6E6))
                )

                // 取消按钮
                Text(
                    text = "取消",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = { cancelClick() })
                        .padding(vertical = 20.dp),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            }
        },
        shape = shape,
        containerColor = containerColor,
        dragHandle = { },
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    )
}
