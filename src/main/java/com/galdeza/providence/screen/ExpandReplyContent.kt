/*
 * Draws a grey row with a label and a down arrow that offers to expand a comment's replies. The
 * label depends on the comment's reply list: it shows the total reply count while no reply in the
 * list is flagged expanded, and a generic "show more" text otherwise.
 */
package com.galdeza.providence.screen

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
fun ExpandReplyContent(item: ShortVideoCommentListItem?) {

    Row(
        modifier = Modifier.padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Shows the reply count while no reply is expanded yet
        val expandText =
            if(item?.replyData?.replys?.filter { it?.isExpand == true }?.isEmpty() == true) "展开${item?.replyData?.replyCount}条回复" else "展开更多"
        // A null reply data or null reply list makes the emptiness check false, so the generic
        // text shows instead of the count.
        Text(
            text = expandText,
            color = Color(0xFF999999),
            fontSize = 12.sp,
        )
        Icon(
            modifier = Modifier
                .width(18.dp)
                .padding(start = 0.dp),
            tint = Color(0xFF999999),
            imageVector = Icons.Default.KeyboardArrowDown,
            contentDescription = "",
        )
    }
}
