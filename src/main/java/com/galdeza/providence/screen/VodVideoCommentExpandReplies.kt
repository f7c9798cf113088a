/*
 * Composable row that shows an expand prompt with a down-arrow icon under a comment's replies. The
 * label is chosen from the comment's reply data. The reply count is shown only when a reply list
 * exists and none of its replies is expanded yet. Every other case uses the generic label.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.ShortVideoCommentListItem

@Composable
private fun VodVideoCommentExpandReplies(item: ShortVideoCommentListItem?) {
    val replyData = item?.replyData
    val replys = item?.replyData?.replys
    // A null item, null reply data or null reply list each fall back to the generic label.
    val text = when {
        item == null -> "展开更多"
        replyData == null -> "展开更多"
        replys == null -> "展开更多"
        // An empty reply list also takes this branch, because any on an empty list is false. For
        // example, replyCount 5 with no expanded replies puts 5 into the label.
        !replys.any { p -> p?.isExpand == true } -> "展开${item.replyData?.replyCount}条回复"
        else -> "展开更多"
    }
    Row(modifier = Modifier.padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        Text(text = text, color = Color(0xFF999999), fontSize = 12.sp,)
        Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = "", modifier = Modifier
            .width(18.dp)
            .padding(start = 0.dp), tint = Color(0xFF999999))
    }
}
