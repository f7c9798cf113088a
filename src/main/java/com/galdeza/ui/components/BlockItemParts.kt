/*
 * Small parts for content block items: a source-and-time row, a share icon and a live-status
 * label. Null strings show as empty text.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.ui.R

/** 资讯的来源和发布时间 */
@Composable
fun NewsSpAndTime(spName: String?, time: String?, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // A long source name ends in an ellipsis, while the time after the 10 dp gap is simply
        // clipped to one line.
        Text(
            text = spName ?: "",
            color = Color(0xFF999999),
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(text = time ?: "", color = Color(0xFF999999), fontSize = 12.sp, maxLines = 1)
    }
}

/** 图片角上的分享图标 */
@Composable
fun ShareIcon() {
    // Fixed at 24 dp, with no content description.
    Image(painter = painterResource(R.mipmap.share), contentDescription = null, modifier = Modifier.size(24.dp))
}

/**
 * 直播状态：liveType "0" 未开播时显示开播时间，"1" 显示直播中，其余显示已结束。
 */
@Composable
fun LiveStateContent(startTime: String?, liveType: String?, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Only "0" and "1" are told apart; null, "2" or any other value shows 已结束 in grey.
        when (liveType) {
            "0" -> {
                // Not started: a 14 dp time icon, then the start time in grey.
                Image(painter = painterResource(R.mipmap.time), contentDescription = null, modifier = Modifier.size(14.dp))
                Spacer(modifier = Modifier.width(4.dp))
                Text(text = startTime ?: "", color = Color(0xFF999999), fontSize = 13.sp, maxLines = 1)
            }
            "1" -> Text(text = "直播中", color = Color(0xFF2076FF), fontSize = 13.sp)
            else -> Text(text = "已结束", color = Color(0xFF999999), fontSize = 13.sp)
        }
    }
}
