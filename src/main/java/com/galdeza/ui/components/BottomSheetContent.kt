/*
 * Builds a modal bottom sheet whose drag-handle slot is replaced by a 53dp header row, with the
 * caller's content placed below that header. The header holds an optional close control, a centred
 * title and an optional right text button. Whether each piece appears depends only on onClose,
 * title and rightText. Dismissal by a scrim tap or a swipe goes through onDismissRequest, while
 * the close control calls onClose, so a caller that wants both paths to close the sheet must
 * handle each one.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * @param title 顶部标题
 * @param titleSize 顶部标题文字大小 默认18sp
 * @param titleTextWeight 顶部标题文字样式 默认不粗
 * @param containerColor 弹框背景颜色，默认白色
 * @param contentColor 内容颜色，默认白色
 * @param sheetState 这个没有默认值
 * @param rightText 右边的文字
 * @param rightTextSize 右边的文字大小 默认 16sp
 * @param rightClick 右边文字点击事件
 * @param rightClickEnable 右边的文字是否可点击 默认可点击
 * @param onDismissRequest 关闭 dialog 的回调
 * @param closeText 关闭按钮文字，为空时显示图标按钮
 * @param onClose 关闭回调
 * @param content 中间内容
 */
@Composable
fun BottomSheetContent(
    title: String = "",
    titleSize: TextUnit = 18.sp,
    titleTextWeight: FontWeight = FontWeight.Normal,
    containerColor: Color = Color.White,
    contentColor: Color = Color.White,
    sheetState: SheetState,
    rightText: String = "",
    rightTextSize: TextUnit = 16.sp,
    rightClick: (() -> Unit)? = null,
    rightClickEnable: Boolean = true,
    onDismissRequest: () -> Unit,
    closeText: String? = null,
    onClose: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // The scrim colour 0x99000000 is black at alpha 0x99 (153 of 255, about 60% opaque). The
    // window insets passed further down are all zero, so the sheet adds no system-bar padding and
    // the content must handle insets itself.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        shape = ShapeDefaults.Medium,
        containerColor = containerColor,
        contentColor = contentColor,
        scrimColor = Color(0x99000000),
        dragHandle = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(53.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The three boxes split the row by weight as 0.2, 0.6 and 0.2, so a 360dp row
                // gives 72dp, 216dp and 72dp. The side boxes are always laid out even when empty,
                // which keeps the title centred on the sheet whether or not the buttons appear.
                Box(
                    modifier = Modifier.weight(0.2f),
                    contentAlignment = Alignment.Center,
                ) {
                    // No close control is shown when onClose is null, even if closeText is set.
                    if (onClose != null) {
                        // A null, empty or whitespace-only closeText falls through to the
                        // IconButton branch.
                        if (!closeText.isNullOrBlank()) {
                            TextButton(
                                onClick = { onClose() },
                                modifier = Modifier.padding(horizontal = 0.dp, vertical = 4.5.dp),
                                ) {
                                Text(text = closeText, color = Color(0xFFB5B5B5), fontSize = 16.sp)
                            }
                        } else {
                            IconButton(
                                onClick = { onClose() },
                                modifier = Modifier.padding(horizontal = 0.dp, vertical = 4.5.dp),
                                content = {}
                            )
                        }
                    }
                }

                Box(
                    modifier = Modifier.weight(0.6f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Unlike closeText, the title is checked with isNotEmpty, so a title made only
                    // of spaces still produces a Text.
                    if (title.isNotEmpty()) {
                        Text(
                            text = title,
                            modifier = Modifier.fillMaxWidth(),
                            color = Color(0xFF3C3C3C),
                            fontSize = titleSize,
                            fontWeight = titleTextWeight,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
                Box(
                    modifier = Modifier.weight(0.2f),
                    contentAlignment = Alignment.Center,
                ) {
                    // The button appears whenever rightText is non-empty. If rightClick is null,
                    // the button still shows and, while enabled, a tap does nothing. Setting
                    // rightClickEnable to false disables the button.
                    if (rightText.isNotEmpty()) {
                        TextButton(
                            onClick = { rightClick?.invoke() },
                            modifier = Modifier.padding(horizontal = 0.dp, vertical = 4.5.dp),
                            enabled = rightClickEnable
                        ) {
                            Text(text = rightText, color = Color(0xFF0066FE), fontSize = rightTextSize)
                        }
                    }
                }
            }
        },
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        content = content,
    )
}
