/*
 * Renders one comment entry of a lazy comment list as Compose UI. It shows the avatar, the user
 * name, a reply-count button, the text, the time, an owner-dependent delete or reply button, any
 * nested replies and a load-more button. The caller supplies shared MutableState holders, the
 * keyboard and a FocusRequester through the constructor, and invoke reads one comment by index.
 * Click and pointer handlers are built by helper functions that receive those holders, and each
 * handler is wrapped in remember so the same lambda survives recomposition until one of its keys
 * changes. A divider is emitted after each entry.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.data.net.bean.DynamicCommentItem

/**
 * Holds everything one row needs, so invoke only takes the lazy scope and a position. items is
 * indexed directly, while commentList is a State that is only forwarded to the reply and load-more
 * helpers together with the same index.
 */
class SocialDetailItemContent(
    private val items: List<DynamicCommentItem>,
    private val bottomContent: MutableState<DynamicCommentItem?>,
    private val act: SocialDetailAct,
    private val commentList: State<List<DynamicCommentItem>>,
    private val toastMsg: MutableState<String>,
    private val deleteId: MutableState<String>,
    private val keyboard: SoftwareKeyboardController?,
    private val focusRequester: FocusRequester,
    private val inputData: MutableState<LiveDynamicBody>
) {
    /**
     * GlideImage belongs to Glide's experimental Compose API, so the opt-in is required for it to
     * compile.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or this throws IndexOutOfBoundsException. The reply and
        // load-more helpers receive the same index, so items and commentList are expected to share
        // positions.
        val item = items[index]
        // The whole row reacts to pointer input, not just its buttons, so the row-level handler
        // sees gestures anywhere on the entry.
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .padding(top = 8.dp, bottom = 12.dp)
                .fillMaxHeight()
                .pointerInput(scope, remember(bottomContent, item) {
                    // The lambda built here becomes the pointerInput block. It is remembered on
                    // bottomContent and item, so a recycled slot showing another comment gets a
                    // fresh block, and pointerInput itself restarts when scope changes.
                    bottomContentPointerBlock(item, bottomContent)
                }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            //头像
            GlideImage(
                item.user_img,
                "",
                modifier = Modifier
                    .padding(top = 8.dp)
                    .size(36.dp)
                    .clip(RoundedCornerShape(36.dp)),
            )

            // The text column takes the remaining width after the 36dp avatar and its 8dp gap.
            Column(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //用户名/点赞/回复
                Box(modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp), contentAlignment = Alignment.TopStart) {
                    // The Box stacks its children, so the name and the button row overlap. The
                    // 108dp end padding keeps the name from running under the right-aligned reply
                    // button, and the name shrinks from 15sp to 12sp before it is ellipsized.
                    ConstraintLayout(modifier = Modifier.padding(top = 8.dp, end = 108.dp)) {
                        AutoSizeTextView(
                            item.user_name ?: "",
                            maxLines = 1,
                            modifier = Modifier.padding(end = 8.dp),
                            fontWeight = FontWeight.Bold,
                            color = Color(0xFF343537),
                            fontSize = 15.sp,
                            minFontSize = 12f,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }

                    // Drawn after the name in the same Box, so this row paints over it and pushes
                    // the reply button to the right edge.
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
                        Button(
                            onClick = remember(act, item, commentList, index) {
                                // Keyed on act, item, commentList and index. The handler is
                                // rebuilt when the row shows another comment or moves position,
                                // and toastMsg is passed through without being a key.
                                replyClickAction(act, item, index, commentList, toastMsg)
                            },
                            modifier = Modifier.height(28.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xF6F6F6), contentColor = Color(0xF6F6F6)),
                            contentPadding = PaddingValues(horizontal = 0.dp),
                        ) {
                            // IntrinsicSize.Max sizes the box to the widest content, so the button
                            // hugs its label despite the zero horizontal content padding.
                            ConstraintLayout(modifier = Modifier
                                .fillMaxHeight()
                                .width(IntrinsicSize.Max)
                                .padding(horizontal = 8.dp)) {
                                // Creates the single reference that the label is constrained with.
                                val (replyText) = createRefs()

                                AutoSizeTextView(
                                    "回复${(item.comment_list?.total?.toIntOrNull() ?: 0)+1}",
                                    maxLines = 1,
                                    modifier = Modifier
                                        .constrainAs(replyText) {
                                            start.linkTo(parent.start)
                                            end.linkTo(parent.end)
                                            top.linkTo(parent.top)
                                            bottom.linkTo(parent.bottom)
                                            // Spanning the width between both parent edges lets
                                            // the ellipsis and auto-size apply inside the button's
                                            // width instead of overflowing it.
                                            width = Dimension.fillToConstraints
                                        }
                                        .padding(end = 6.dp),
                                    fontWeight = FontWeight.Normal,
                                    fontSize = 12.sp,
                                    minFontSize = 10f,
                                    overflow = TextOverflow.Ellipsis,
                                    color = Color(0xFF7F8791)
                                )
                            }
                        }
                    }
                }

                //内容
                Text(
                    item.content ?: "",
                    modifier = Modifier
                        .padding(bottom = 8.dp),
                    color = Color(0xFF333333),
                    fontSize = 15.sp
                )

                //时间/删除或回复按钮
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        DateTimeUtils.longToString((item.addtime?.toLong() ?: 0L), false),
                        color = Color(0xFF999999),
                        fontSize = 12.sp
                    )
                    // Compares the comment's uid with the current user's uid from the view model.
                    // When both sides are null they are equal, and the delete button is shown.
                    if (item.uid == act.viewModel.data?.uid) {
                        FilledIconButton(
                            onClick = remember(deleteId, item) {
                                // Remembered on deleteId and item, so each comment gets a handler
                                // bound to its own entry.
                                deleteCommentAction(item, deleteId)
                            },
                            modifier = Modifier
                                .padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                .size(36.dp, 18.dp),
                            colors = IconButtonDefaults.filledIconButtonColors(containerColor = Color(0xFFF9F9F9), contentColor = Color(0xFFF9F9F9)),
                        ) {
                            Box(
                                modifier = Modifier.fillMaxHeight().width(IntrinsicSize.Max),
                                contentAlignment = Alignment.Center
                            ) {
                                AutoSizeTextView(
                                    "删除",
                                    maxLines = 1,
                                    fontWeight = FontWeight.Normal,
                                    fontSize = 12.sp,
                                    minFontSize = 10f,
                                    overflow = TextOverflow.Ellipsis,
                                    color = Color(0xFF7F8791)
                                )
                            }
                        }
                    }
                    else {
                        FilledIconButton(
                            onClick = remember(item, keyboard) {
                                // Keyed on item and keyboard, since the controller can change
                                // between compositions. focusRequester and inputData come from the
                                // constructor and are not keys.
                                replyFocusAction(item, focusRequester, keyboard, inputData)
                            },
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .size(36.dp, 18.dp),
                            colors = IconButtonDefaults.filledIconButtonColors(containerColor = Color(0xFFF9F9F9), contentColor = Color(0xFFF9F9F9)),
                        ) {
                            Box(
                                modifier = Modifier.fillMaxHeight().width(IntrinsicSize.Max),
                                contentAlignment = Alignment.Center
                            ) {
                                AutoSizeTextView(
                                    "回复",
                                    maxLines = 1,
                                    fontWeight = FontWeight.Normal,
                                    fontSize = 12.sp,
                                    minFontSize = 10f,
                                    overflow = TextOverflow.Ellipsis,
                                    color = Color(0xFF7F8791)
                                )
                            }
                        }
                    }
                }

                //二级评论
                if((item.comment_list?.list?.size ?: 0) > 0) {
                    // Only drawn when at least one nested reply is loaded. A null comment_list or
                    // null list counts as zero, and the block is skipped.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color(0xFFF9F9F9))
                            .padding(top = 12.dp, bottom = 4.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Entries may be null. Each field falls back to a default, and time
                        // becomes "0" rather than null, so ReplyItem always receives non-null
                        // strings.
                        item.comment_list?.list?.forEach {
                            ReplyItem(
                                img = it?.user_img ?: "",
                                author = it?.user_name ?: "",
                                context = it?.content ?: "",
                                time = it?.addtime ?: "0",
                                authorType = it?.is_author() ?: "0",
                                isAuthor = it?.uid ?: "" == act.viewModel.data?.uid,
                                deleteItem = remember(deleteId, it) {
                                    // remember inside forEach is tied to the loop position. Keying
                                    // on the reply itself replaces the handler when the list
                                    // contents shift.
                                    replyDeleteAction(it, deleteId)
                                }
                            )
                        }
                        // The load-more button appears while fewer replies are loaded than the
                        // reported total. For example, 3 loaded with total "10" shows it, while an
                        // unparseable total counts as 0 and hides it.
                        if((item.comment_list?.list?.size ?: 0) < (item.comment_list?.total?.toIntOrNull() ?: 0)){
                            Button(
                                onClick = remember(act, item, commentList, index) {
                                    // Uses the same keys as the reply-count button, and receives
                                    // the index so the helper can address this entry in
                                    // commentList.
                                    loadMoreClickAction(act, item, index, commentList, toastMsg)
                                },
                                modifier = Modifier
                                    .padding(horizontal = 8.dp)
                                    .padding(bottom = 6.dp)
                                    .height(32.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = Color(0xF6F6F6), contentColor = Color(0xF6F6F6)),
                                contentPadding = PaddingValues(horizontal = 4.dp),
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // A 14dp image slot sits beside the label, spaced 8dp apart by
                                    // the row arrangement.
                                    GlideImage(
                                        "",
                                        "",
                                        modifier = Modifier
                                            .size(14.dp)
                                    )
                                    AutoSizeTextView(
                                        "查看更多",
                                        maxLines = 1,
                                        modifier = Modifier,
                                        fontWeight = FontWeight.Normal,
                                        fontSize = 13.sp,
                                        minFontSize = 10f,
                                        overflow = TextOverflow.Ellipsis,
                                        color = Color(0xFF343537)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Emitted as a sibling after the Row, so every lazy item renders as the entry followed by
        // its divider.
        Line()
    }
}
