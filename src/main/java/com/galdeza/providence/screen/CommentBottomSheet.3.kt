/*
 * Draws one reply in a comment thread as a row: a small round avatar on the left, then a column
 * with a wrapping header line, the comment body, and a footer holding the time, a delete or reply
 * button and a praise button. ReplyItem keeps no state of its own. Everything it shows comes from
 * its parameters, and each tap is passed back through one of three callbacks. To change the praise
 * icon, the count or which action button appears, the caller must compose it again with new
 * values. The footer time is recomputed on every composition from timeText and the current clock.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.core.util.NumberUnitUtil
import com.galdeza.providence.R
import com.galdeza.providence.activity.EmojiText

@Composable
fun ReplyItem(
    modifier: Modifier = Modifier,
    avatarUrl: String?, // 头像URL
    userName: String,
    replyText: String,
    content: String,
    timeText: String,
    praiseCount: Int,
    isPraised: Boolean,
    isAuthor: Boolean,
    isOwner: Boolean,
    onDeleteClick: () -> Unit,
    onPraiseClick: () -> Unit,
    onReplyClick: () -> Unit
) {
    // The caller's modifier comes first in the chain, so the fixed height fill and 8dp vertical
    // padding are added after anything the caller sets.
    Row(
        modifier = modifier
            .fillMaxHeight()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A corner radius equal to the 20dp size is at least half of each side, so the clip makes
        // the avatar a circle.
        GlideImage(
            model = avatarUrl,
            contentDescription = "",
            modifier = Modifier
                .size(20.dp)
                .clip(RoundedCornerShape(20.dp))
        )
        Column(
            modifier = Modifier
                .padding(start = 10.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // FlowRow wraps the name, author badge and reply target onto a new line when they do
            // not fit the width, rather than cutting them off.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    userName,
                    fontSize = 12.sp,
                    color = Color(0xFFAFAFAF)
                )
                // The author badge depends only on isAuthor, separately from isOwner. The same
                // reply can show both the badge and the delete button.
                if (isAuthor) {
                    Text(
                        "作者",
                        fontSize = 10.sp,
                        color = Color(0xFFEAA944),
                        modifier = Modifier
                            .padding(start = 5.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(Color(0x1FEAA944))
                            .padding(horizontal = 4.dp, vertical = 2.dp)
                    )
                }
                // The reply arrow and target name appear only when replyText holds visible
                // characters. An empty or whitespace-only replyText hides both.
                if (!replyText.isBlank()) Row(verticalAlignment = Alignment.CenterVertically) {
                    GlideImage(
                        R.mipmap.icon_comment_reply,
                        "",
                        Modifier
                            .padding(start = 5.dp)
                    )
                    Text(
                        text = replyText,
                        color = Color(0xFFAFAFAF),
                        fontSize = 12.sp,
                        modifier = Modifier.padding(start = 5.dp)
                    )
                }
            }
            // End padding of 8dp keeps the body text from running to the right edge of the column.
            EmojiText(
                content,
                modifier = Modifier
                    .padding(vertical = 3.dp)
                    .padding(end = 8.dp),
                color = Color(0xFF333333),
                fontSize = 14.sp
            )
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // timeText is first turned into a number by DateTimeUtils.stringToLong, then
                // passed to getTime together with the current clock time. The label is rebuilt
                // only when the item composes again, not on a timer.
                Text(
                    getTime(DateTimeUtils.stringToLong(timeText, true, false), System.currentTimeMillis()),
                    fontSize = 12.sp,
                    color = Color(0xFF999999),
                )
                // isOwner chooses which single button appears. When it is true the tap goes to
                // onDeleteClick; otherwise it goes to onReplyClick. An owner therefore gets no
                // reply button on their own item.
                if (isOwner) FilledIconButton(
                    onClick = onDeleteClick,
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .size(width = 38.dp, height = 24.dp),
                    colors = IconButtonDefaults.filledIconButtonColors(
                        containerColor = Color(0xF9F9F9),
                        contentColor = Color(0xF9F9F9)
                    ),
                    content = {
                        Text(
                            text = "删除",
                            fontSize = 12.sp,
                            color = Color(0xFF262626),
                        )
                    }
                ) else FilledIconButton(
                    onClick = onReplyClick,
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .size(width = 38.dp, height = 24.dp),
                    colors = IconButtonDefaults.filledIconButtonColors(
                        containerColor = Color(0xF9F9F9),
                        contentColor = Color(0xF9F9F9)
                    ),
                    content = {
                        Text(
                            text = "回复",
                            fontSize = 12.sp,
                            color = Color(0xFF262626),
                        )
                    }
                )
                // With fillMaxWidth and an End arrangement, this row takes the width left after
                // the time and action button, which pushes the praise button to the far right.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    FilledIconButton(
                        onClick = onPraiseClick,
                        modifier = Modifier.height(24.dp),
                        colors = IconButtonDefaults.filledIconButtonColors(
                            containerColor = Color(0xF9F9F9),
                            contentColor = Color(0xF9F9F9)
                        ),
                        content = {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // The like or unlike icon is picked from isPraised alone. It does
                                // not depend on praiseCount.
                                GlideImage(
                                    if (isPraised) R.mipmap.icon_comment_like else R.mipmap.icon_comment_unlike,
                                    "",
                                    Modifier
                                        .size(18.dp)
                                )
                                // The number is shown only when the count is above zero. For
                                // example, praiseCount 0 shows the icon alone, while praiseCount
                                // 12 shows the icon followed by the text from
                                // NumberUnitUtil.getNumberString(12.0).
                                if (praiseCount.toDouble() > 0) Text(
                                    text = NumberUnitUtil.getNumberString(praiseCount.toDouble()),
                                    modifier = Modifier.padding(start = 5.dp),
                                    color = Color(0xFF333333),
                                    fontSize = 12.sp
                                )
                            }
                        }
                    )
                }
            }
        }
    }
}
