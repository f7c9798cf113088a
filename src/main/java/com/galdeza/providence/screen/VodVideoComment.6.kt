package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.core.util.NumberUnitUtil
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.providence.activity.EmojiText

/**
 * Renders one reply row: avatar, name line with optional author badge and reply target, content
 * with emoji, then time, one action and the praise toggle.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalGlideComposeApi::class)
@Composable
private fun ReplyItem(
    modifier: Modifier = Modifier,
    avatarUrl: String?,
    name: String,
    replyText: String,
    content: String,
    time: String,
    praiseCount: Int,
    isPraised: Boolean,
    isReplyTopicAuthor: Boolean,
    canDeleteCommentItem: Boolean,
    onDeleteClick: () -> Unit,
    onPraiseClick: () -> Unit,
    onReplyClick: () -> Unit,
) {
    Row(modifier = modifier
        .fillMaxHeight()
        .padding(vertical = 8.dp), verticalAlignment = Alignment.Top) {
        // Avatar size equals its corner radius, so the 20dp image is clipped to a circle.
        GlideImage(model = avatarUrl, contentDescription = "",
            modifier = Modifier
                .size(20.dp)
                .clip(RoundedCornerShape(20.dp)))
        Column(Modifier
            .padding(start = 10.dp)
            .fillMaxWidth(), Arrangement.Top, Alignment.Start) {
            // FlowRow lets the name, author badge and reply target wrap onto a second line when a
            // long name would overflow the width.
            FlowRow(modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 5.dp)) {
                Text(text = name, color = Color(0xFFAFAFAF), fontSize = 12.sp, modifier = Modifier)
                if (isReplyTopicAuthor) {
                    // The badge is padded before the clip and background so the 5dp start gap
                    // stays outside the tinted rounded box.
                    Text(text = "作者", modifier = Modifier
                        .padding(start = 5.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color(0x1FEAA944))
                        .padding(horizontal = 4.dp, vertical = 2.dp),
                        fontSize = 10.sp, color = Color(0xFFEAA944))
                }
                // A blank replyText means a direct reply, so the reply arrow and target name are
                // omitted.
                if (replyText.isNotBlank()) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        GlideImage(model = com.galdeza.providence.R.mipmap.icon_comment_reply,
                            contentDescription = "",
                            modifier = Modifier.padding(start = 5.dp))
                        Text(text = replyText,
                            color = Color(0xFFAFAFAF),
                            fontSize = 12.sp,
                            modifier = Modifier.padding(start = 5.dp))
                    }

                }
            }
            EmojiText(text = content,
                color = Color(0xFF333333),
                fontSize = 14.sp,
                modifier = Modifier.padding(vertical = 3.dp).padding(end = 8.dp))
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // The time string is parsed to epoch millis and shown relative to the current
                // clock, so the label is recomputed only when this item recomposes.
                Text(text = getTime(DateTimeUtils.stringToLong(time, true, false), System.currentTimeMillis()), fontSize = 12.sp, color = Color(0xFF999999), modifier = Modifier)
                if (canDeleteCommentItem) {
                    // Owners of the item get a delete action instead of reply; the two buttons are
                    // never shown together.
                    FilledIconButton(onClick = onDeleteClick,
                        colors = IconButtonDefaults.filledIconButtonColors(containerColor = Color(0xF9F9F9), contentColor = Color(0xF9F9F9)),
                        modifier = Modifier
                            .padding(start = 5.dp)
                            .size(38.dp, 24.dp)) {
                        Text(text = "删除", color = Color(0xFF222434), fontSize = 12.sp, modifier = Modifier)
                    }

                } else {
                    FilledIconButton(onClick = onReplyClick,
                        colors = IconButtonDefaults.filledIconButtonColors(containerColor = Color(0xF9F9F9), contentColor = Color(0xF9F9F9)),
                        modifier = Modifier
                            .padding(start = 5.dp)
                            .size(38.dp, 24.dp)) {
                        Text(text = "回复", color = Color(0xFF222434), fontSize = 12.sp, modifier = Modifier)
                    }
                }
                // Filling the remaining width with End arrangement pushes the praise button to the
                // trailing edge after the time and action button.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    FilledIconButton(onClick = onPraiseClick,
                        colors = IconButtonDefaults.filledIconButtonColors(containerColor = Color(0xF9F9F9), contentColor = Color(0xF9F9F9)),
                        modifier = Modifier.height(24.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                            // The icon follows isPraised alone; praiseCount does not affect which
                            // image is chosen.
                            GlideImage(
                                model = if (isPraised) com.galdeza.providence.R.mipmap.icon_comment_like else com.galdeza.providence.R.mipmap.icon_comment_unlike,
                                contentDescription = "",
                                modifier = Modifier.size(18.dp))
                            // A zero count hides the number entirely, leaving only the like icon;
                            // larger counts go through NumberUnitUtil for unit formatting.
                            if (praiseCount > 0) {
                                Text(text = NumberUnitUtil.getNumberString(praiseCount.toDouble()),
                                    color = Color(0xFF333333),
                                    fontSize = 12.sp,
                                    modifier = Modifier.padding(start = 5.dp))
                            }
                        }
                    }
                }

            }

        }
    }
}

// Accessors for the delegated states of the comment screen.
private fun updateCommentInput(inputState: MutableState<String>, value: String) {
    inputState.value = value
}

private fun readCommentList(commentListState: State<List<ShortVideoCommentListItem>>): List<ShortVideoCommentListItem> {
    return commentListState.value
}

/**
 * A null count is passed through unchanged rather than mapped to zero.
 */
private fun readCommentCount(commentCountState: State<Int?>): Int? {
    return commentCountState.value
}

private fun updateReplyInput(inputState: MutableState<String>, value: String) {
    inputState.value = value
}

private fun updateReplyDraft(draftState: MutableState<String>, value: String) {
    draftState.value = value
}

private fun updateReplyTargetName(targetNameState: MutableState<String>, value: String) {
    targetNameState.value = value
}

private fun updateDeleteSearchCommentName(commentNameState: MutableState<String>, value: String) {
    commentNameState.value = value
}

/**
 * Replaces the whole pair at once, so observers see both strings change in a single update.
 */
private fun updatePraiseActionState(
    praiseActionState: MutableState<Pair<String, String>>,
    value: Pair<String, String>,
) {
    praiseActionState.value = value
}
