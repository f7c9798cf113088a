/*
 * Renders one top-level comment of a video's comment list, with its expanded replies, as a single
 * lazy-list item. The class captures the comment list, view model, result launcher, coroutine
 * scope, list state and shared MutableState holders once, and its invoke operator is then called
 * with each item index. Each call reads items[i] and draws the avatar, nickname, body, time,
 * action buttons and reply block. User actions either write into the caller-owned states
 * (bottomContent, deleteCommentId, deleteReplyId) or go through the view model, the
 * activity-result launcher or helper actions run in the captured coroutine scope.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.pointerInput
import com.galdeza.providence.activity.InputDialogActivity
import com.galdeza.providence.activity.InputDialogActivity.Companion.showInput
import com.galdeza.providence.viewmodel.InputId
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.providence.activity.EmojiText
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything the item needs beyond its index. The three MutableState parameters act as
 * outputs: this class only writes them, and whoever created them reads them. The scope parameter
 * here is a CoroutineScope. It is distinct from the LazyItemScope that invoke receives under the
 * same name.
 */
class VodVideoCommentItemContent(
    private val items: List<ShortVideoCommentListItem?>,
    private val bottomContent: MutableState<String>,
    private val viewModel: VerticalListVideoViewModel,
    private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val deleteCommentId: MutableState<String>,
    private val deleteReplyId: MutableState<Pair<String, String>?>,
    private val scope: CoroutineScope,
    private val commentListState: LazyListState,
) {
    /**
     * Draws the comment at position i and is meant to be called from a lazy list's item content.
     * The index must be valid for items, because items[i] is read without a bounds check. A null
     * element still renders, with every text falling back to an empty string, but its action
     * buttons then pass empty ids.
     */
    @OptIn(ExperimentalLayoutApi::class, ExperimentalGlideComposeApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // Can be null, so every field below is read with safe calls and an empty or zero fallback.
        val commentData = items[i]
        // The first item gets 15.dp of top padding and every later item 8.dp, so only the list's
        // first comment is pushed further from the top edge.
        Row(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 0.dp)
                .padding(
                    start = 0.dp,
                    top = if (i == 0) 15.dp else 8.dp,
                    end = 0.dp,
                    bottom = 8.dp
                )
                .fillMaxHeight()
                .pointerInput(scope) {
                    // A long press anywhere on the row copies the comment text into bottomContent,
                    // or an empty string when there is none. The pointerInput key is the
                    // LazyItemScope, so the gesture detector restarts only when that key changes.
                    detectTapGestures(onLongPress = { bottomContent.value = commentData?.comment?.content ?: "" })
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Avatar loaded by Glide from facepath and clipped to a circle, because the 35.dp
            // corner radius is at least half of the 35.dp size.
            GlideImage(
                model = commentData?.comment?.facepath,
                contentDescription = "",
                modifier = Modifier
                    .size(35.dp)
                    .clip(RoundedCornerShape(35.dp))
            )
            // Everything right of the avatar: name line, body, action row and replies, stacked top
            // to bottom.
            Column(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {
                // Lets the nickname and badge wrap onto a new line when they run out of width.
                // Int.MAX_VALUE removes any per-row item limit, so wrapping depends on width
                // alone.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalArrangement = Arrangement.Top,
                    maxItemsInEachRow = Int.MAX_VALUE
                ) {
                    Text(
                        text = commentData?.comment?.nick ?: "",
                        color = Color(0xFFAFAFAF),
                        fontSize = 12.sp
                    )
                    // The badge is considered only when the comment has a uid. Whether it appears
                    // is decided by isAuthor with the view model.
                    commentData?.comment?.uid?.let { uid ->
                        if (isAuthor(uid, viewModel)) {
                            Text(
                                text = "作者", modifier = Modifier
                                    .padding(start = 5.dp)
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(Color(0x1FEAA944))
                                    .padding(horizontal = 4.dp, vertical = 2.dp),
                                color = Color(0xFFEAA944),
                                fontSize = 10.sp
                            )
                        }
                    }
                }
                // Body text goes through EmojiText rather than Text, with the same empty-string
                // fallback.
                EmojiText(
                    commentData?.comment?.content ?: "",
                    modifier = Modifier.padding(top = 3.dp),
                    color = Color(0xFF333333),
                    fontSize = 14.sp
                )
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // created_at is parsed by DateTimeUtils.stringToLong, and getTime then formats
                    // it against the current clock. A missing date is passed as an empty string.
                    Text(
                        text = getTime(
                            DateTimeUtils.stringToLong(
                                commentData?.comment?.created_at ?: "",
                                true,
                                false
                            ), System.currentTimeMillis()
                        ),
                        color = Color(0xFF999999),
                        fontSize = 12.sp
                    )
                    // Opens the reply input for this comment. Any draft saved earlier under the
                    // same InputId is prefilled, so reopening the dialog resumes unfinished text.
                    FilledIconButton(
                        onClick = {
                            // A reply to the comment itself: its draft is kept under (content, comment).
                            val inputData = viewModel.getInputData(InputId(viewModel.currentContentId.orEmpty(), commentData?.comment?.commentId.orEmpty()))
                            with(InputDialogActivity) {
                                // toLevel "1" together with toFirstId and toSecondId (content id,
                                // comment id) addresses the reply to the top-level comment itself.
                                // The uid and nick say who is being answered.
                                activityResultLauncher.showInput(context, inputData?.text.orEmpty(), toFirstId = viewModel.currentContentId.orEmpty(), toSecondId = commentData?.comment?.commentId.orEmpty(), toLevel = "1", toUId = commentData?.comment?.uid.orEmpty(), toUName = commentData?.comment?.nick.orEmpty())
                            }
                        },
                        modifier = Modifier
                            .padding(start = 5.dp)
                            .size(38.dp, 24.dp),
                        colors = IconButtonDefaults.filledIconButtonColors(
                            containerColor = Color(0xF9F9F9),
                            contentColor = Color(0xF9F9F9)
                        ),
                        content = {
                            Text(
                                "→", color = Color.White
                            )
                        }
                    )
                    // The delete button exists only when the comment's uid equals the signed-in
                    // user's UserInfoStore.id. A null uid matches only if that id is also null.
                    if (commentData?.comment?.uid == UserInfoStore.id) {
                        // Deletion is not done here. The comment id is only written to
                        // deleteCommentId for the state's owner to act on.
                        FilledIconButton(
                            onClick = { deleteCommentId.value = commentData?.comment?.commentId ?: "" },
                            modifier = Modifier.size(38.dp, 24.dp),
                            colors = IconButtonDefaults.filledIconButtonColors(
                                containerColor = Color(0xF9F9F9),
                                contentColor = Color(0xF9F9F9)
                            ),
                            content = {
                                Text(
                                    "×", color = Color.White
                                )
                            }
                        )
                    }
                    // fillMaxWidth with Arrangement.End pushes the support button to the far right
                    // of the action row.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Support is delegated to supportComment with the item index. A null
                        // comment makes the click do nothing.
                        FilledIconButton(
                            onClick = {
                                commentData?.let { supportComment(viewModel, context, i, it) }
                            },
                            modifier = Modifier.height(24.dp),
                            colors = IconButtonDefaults.filledIconButtonColors(
                                containerColor = Color(0xF9F9F9),
                                contentColor = Color(0xF9F9F9)
                            ),
                            content = {
                                Text(
                                    "⌄", color = Color.White
                                )
                            }
                        )
                    }
                }
                // The reply block appears when at least one reply is loaded or more can be
                // fetched. For example, zero loaded replies with hasNext true still show it, so
                // the expand button is reachable.
                if ((commentData?.replyData?.replys?.size ?: 0) > 0 || commentData?.replyData?.hasNext == true) {
                    // Only replies whose isExpand is true are drawn. Collapsed ones stay in replys
                    // but are skipped.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .padding(top = 4.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        (commentData?.replyData?.replys?.filter { it?.isExpand == true }.orEmpty()).forEach { replyListItem ->
                            ReplyItem(
                                Modifier.pointerInput(this@Column) {
                                    // Each reply gets its own tap handling, which also targets
                                    // bottomContent.
                                    detectBottomContentTaps(replyListItem, bottomContent)
                                },
                                replyListItem?.fromFace ?: "",
                                replyListItem?.fromNick ?: "",
                                // Only second-level replies show whom they answer
                                if (replyListItem?.level == 2) replyListItem?.toNick ?: "" else "",
                                replyListItem?.content ?: "",
                                getTime(
                                    DateTimeUtils.stringToLong(replyListItem?.created_at ?: "", true, false),
                                    System.currentTimeMillis()
                                ),
                                replyListItem?.praiseCount ?: 0,
                                replyListItem?.isPraised ?: false,
                                replyListItem?.fromSid?.let { isAuthor(it, viewModel) } ?: false,
                                (replyListItem?.fromSid ?: "") == UserInfoStore.id,
                                VodVideoCommentDeleteReplyClick(replyListItem, deleteReplyId),
                                VodVideoCommentSupportReplyClick(replyListItem, i, commentData, viewModel, context),
                                VodVideoCommentInputReplyClick(viewModel, replyListItem, activityResultLauncher, context)
                            )
                        }
                        // Footer row: a short divider line followed by the expand and collapse
                        // buttons.
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A 20.dp by 1.dp grey bar that serves as a divider before the
                            // buttons.
                            Box(
                                modifier = Modifier
                                    .padding(start = 1.dp)
                                    .size(20.dp, 1.dp)
                                    .background(Color(0xFFDCDCDC))
                            )
                            // Expand is offered when the server reports more replies or hideList
                            // finds loaded replies still hidden. For example, with 3 loaded
                            // replies, 1 expanded and hasNext false, it shows only if hideList
                            // returns any of the other 2.
                            if (commentData?.replyData?.hasNext == true || hideList(commentData).isNotEmpty()) {
                                // A new VodVideoCommentLoadRepliesAction is built per click and
                                // invoked at once. It is given the class's CoroutineScope,
                                // qualified explicitly because invoke's scope parameter shadows
                                // the field.
                                Button(
                                    onClick = {
                                        VodVideoCommentLoadRepliesAction(
                                            commentData,
                                            viewModel,
                                            i,
                                            this@VodVideoCommentItemContent.scope,
                                            context
                                        )()
                                    },
                                    modifier = Modifier
                                        .padding(horizontal = 1.dp)
                                        .height(30.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = Color(0xF6F6F6),
                                        contentColor = Color(0xF6F6F6)
                                    ),
                                    contentPadding = PaddingValues(0.dp)
                                ) {
                                    // Label of the expand button.
                                    Text("展开")
                                }
                            }
                            // Collapse is offered whenever at least one reply is currently
                            // expanded, so both buttons can show at the same time.
                            if ((commentData?.replyData?.replys?.filter { it?.isExpand == true }?.size ?: 0) > 0) {
                                // collapseReplies receives the comment list state as well as the
                                // index and CoroutineScope, so the list's scroll position can be
                                // handled while the replies fold.
                                Button(
                                    onClick = {
                                        collapseReplies(
                                            viewModel,
                                            commentData,
                                            i,
                                            this@VodVideoCommentItemContent.scope,
                                            commentListState
                                        )
                                    },
                                    modifier = Modifier
                                        .padding(start = 1.dp)
                                        .height(30.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = Color(0xF6F6F6),
                                        contentColor = Color(0xF6F6F6)
                                    ),
                                    contentPadding = PaddingValues(0.dp)
                                ) {
                                    // Label of the collapse button.
                                    Text("收起")
                                }
                            }
                        }
                    }
                }
            }

        }
    }
}
