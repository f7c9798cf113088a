package com.galdeza.providence.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.providence.R

/**
 * Bottom sheet with two choices: a normal stream and a test stream. The sheet does not close
 * itself; each callback must update the caller's state to remove it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CreateStreamBottomSheet(
    createStreamClick: () -> Unit,
    createTestStream: () -> Unit,
    cancelClick: () -> Unit,
) {
    // 底部浮窗
    val shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)

    // A swipe-down or a scrim tap calls cancelClick, the same as the cancel text. Hiding the sheet
    // is up to the caller's state.
    ModalBottomSheet(
        onDismissRequest = { cancelClick() },
        shape = shape,
        containerColor = Color.White,
        dragHandle = { ExtDragHandle() },
        windowInsets = WindowInsets(0, 0, 0, 0)//底部上拉距离是0
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Clip comes before clickable so the press ripple stays inside the rounded corners.
            // The first padding acts as an outer margin and the last one pads the content inside
            // the tinted card.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, end = 15.dp, top = 20.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { createStreamClick() }
                    .background(color = Color(0xFFECF7EC), shape = RoundedCornerShape(8.dp))
                    .padding(start = 15.dp, top = 15.dp, end = 10.dp, bottom = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An empty contentDescription marks the icon as decorative, because the text next
                // to it already names the action.
                Image(
                    painterResource(R.mipmap.on_line), contentDescription = ""
                )

                Spacer(modifier = Modifier.width(10.dp))
                Text(text = "创建直播", fontSize = 17.sp, color = Color(0xFF65C368))
                Spacer(modifier = Modifier.width(5.dp))
                Text(text = "申请创建直播", fontSize = 12.sp, color = Color(0xFF93D595))

            }

            Spacer(modifier = Modifier.height(20.dp))

            // Built the same way as the first card: margin, clip, click, tint, then inner padding.
            // Unlike the first card, it has no top margin, because the spacer above gives the gap.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, end = 15.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { createTestStream() }
                    .background(color = Color(0xFFFDF4E4), shape = RoundedCornerShape(8.dp))
                    .padding(start = 15.dp, top = 15.dp, end = 10.dp, bottom = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painterResource(R.mipmap.off_line), contentDescription = ""
                )

                Spacer(modifier = Modifier.width(10.dp))
                Text(text = "测试直播", fontSize = 17.sp, color = Color(0xFFF7B500))
                Spacer(modifier = Modifier.width(5.dp))
                Text(text = "仅用于直播测试，不对用户开放", fontSize = 12.sp, color = Color(0xFFF8C065))

            }

            Spacer(modifier = Modifier.height(20.dp))

            // A full-width 0.5dp line separating the choices from the cancel row.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(color = Color(0xFFEEEEEE))
            )

            // Clickable comes before padding, so the whole 20dp band above and below the label can
            // be tapped, not just the glyphs.
            Text(
                text = "取消",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { cancelClick() }
                    .padding(vertical = 20.dp),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                color = Color(0xFF3A3A3A)
            )
        }
    }
}


@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExpandedRoomItemPreview() {
    // The bottom padding is zero, so stacked items are spaced only by the 14dp top padding of the
    // next item.
    Column(
        modifier = Modifier
            .padding(14.dp, 14.dp, 14.dp, 0.dp)
            .clip(RoundedCornerShape(8.dp))
            .fillMaxWidth()
    ) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFEDF2F5), RoundedCornerShape(8.dp)), // 背景 + 圆角
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp, 10.dp, 10.dp, 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the text column take all the width the row has left.
                Column(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    Row() {
                        Text(text = "2月24日-2月26日", fontSize = 17.sp, color = Color(0xFF9EC62D))
                    }


                    Spacer(modifier = Modifier.height(7.dp))

                    Text(
                        text = "123",
                        fontSize = 13.sp,
                        color = Color(0xFF6E9DBC),
                    )

                    Spacer(modifier = Modifier.height(3.dp))

                }
            }

        }
    }
}
