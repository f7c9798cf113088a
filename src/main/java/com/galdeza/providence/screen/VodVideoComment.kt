package com.galdeza.providence.screen

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galdeza.providence.activity.CopyBottomDialog
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import com.galdeza.ui.components.CustomDialogWithTwoBtn
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import kotlinx.coroutines.launch

/**
 * Comment sheet for the current video: a paged, pull-to-refresh list with a fixed 60 dp input bar
 * at the bottom, plus confirm dialogs for deleting and a copy sheet.
 */
@Composable
fun VodVideoComment(
    viewModel: VerticalListVideoViewModel = viewModel(),
    swipeLazyColumState: SwipeLazyColumnState = rememberSwipeLazyColumnState(),
    commentListState: LazyListState = rememberLazyListState(),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // A non-blank value opens the copy sheet; dismissing it resets the value to empty.
    var report by remember { mutableStateOf("") }
    val clipboardManager = LocalClipboardManager.current
    val commentList by viewModel.currentCommentList.stateFlow.collectAsState()
    val commentCount by viewModel.currentCommentCount.stateFlow.collectAsState()
    val errorState = rememberErrorContentState()
    var errorMsg by remember { mutableStateOf("") }
    var errorBtn by remember { mutableStateOf("") }
    // Starts from the view model's saved draft for the current input id, so a draft survives
    // leaving and reopening the sheet.
    var commentText by remember {
        mutableStateOf(
            viewModel.getInputData(viewModel.currentInputId)?.text ?: ""
        )
    }
    var sendState by remember {
        mutableStateOf(false)
    }

    // 要删除的评论ID
    var delCommentId by remember { mutableStateOf("") }
    // 要删除的回复（CommentId, ReplyId）
    var delReply by remember { mutableStateOf<Pair<String, String>?>(null) }

    // 加载评论；seqId 为空时从头加载
    fun loadComments(seqId: String = "") {
        scope.launch {
            val result = viewModel.loadCommentList(context, seqId)
            // A null or empty result on a first page shows the NO_DATA error state, while on a
            // later page it ends load-more with the no-more-data flag instead.
            if (result.isNullOrEmpty()) {
                if (seqId.isBlank()) {
                    errorMsg = "暂无评论"
                    errorBtn = "~好像没有什么精彩的评论~"
                    errorState.showError(
                        ErrorContentState.ErrorContentType.NO_DATA,
                        errorMsg,
                        errorBtn
                    )
                } else {
                    swipeLazyColumState.finish(false, true)
                }
            } else {
                // Paging appends to the list as it stood at the last recomposition; a blank seqId
                // (refresh or first load) replaces the whole list instead of appending.
                val list = if (seqId.isBlank()) result else (commentList ?: emptyList()) + result
                viewModel.currentCommentList.save(list)
                swipeLazyColumState.finish(true, false)
            }
        }
    }

    fun deleteComment(commentId: String) {
        scope.launch {
            if (viewModel.deleteComment(context, commentId)) {
                // The local list is only pruned after the server reports success; a failed delete
                // leaves the list and count untouched.
                val list = commentList?.filterNot { it.comment?.commentId == commentId } ?: emptyList()
                viewModel.currentCommentList.save(list)
                // The count is clamped at zero, so deleting from a count that is null or already 0
                // keeps it at 0 rather than going to -1.
                viewModel.currentCommentCount.save(((commentCount ?: 0) - 1).coerceAtLeast(0))
                // Once the last comment is removed, a fresh load from the start either brings in
                // comments the page had not shown yet or switches to the empty-state view.
                if (list.isEmpty()) {
                    loadComments()
                }
            }
        }
    }

    fun deleteReply(reply: Pair<String, String>) {
        val (commentId, replyId) = reply
        // Reply deletion and the matching list and count update are left to the view model; the
        // dialog state is cleared at once, whatever the result.
        viewModel.deleteReply(context, commentId, replyId, commentList, commentCount)
        delReply = null
    }

    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing extra resets the local text to empty rather than keeping the earlier
            // draft.
            commentText = result.data?.getStringExtra("commentText") ?: ""
            sendState = false
            scope.launch {
                // Jumping to the top after a successful send is what makes a newly posted comment
                // visible.
                commentListState.scrollToItem(0)
            }
        }
    }

    // Keyed on Unit, so this reset and first load run once per entry into composition, not on
    // every recomposition; clearing shared view-model state first stops comments of an earlier
    // video from showing.
    LaunchedEffect(Unit) {
        viewModel.currentCommentCount.save(0)
        viewModel.currentCommentList.save(mutableListOf())
        loadComments()
    }

    val bottomHeight = remember { 60.dp }

    Box(
        modifier = Modifier
            .background(Color(0xFFFFFFFF))
            .fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // 列表
        if (commentList == null || commentList!!.isEmpty()) {
            Box(
                modifier = Modifier
                    .padding(bottom = bottomHeight)
                    .fillMaxSize(),
            ) {
                // 显示错误内容
                DefaultErrorContent(
                    state = errorState,
                    title = errorMsg,
                    message = errorBtn,
                    onRetry = {
                        loadComments()
                    },
                )
            }
        } else {
            SwipeLazyColumn(
                state = swipeLazyColumState,
                listState = commentListState,
                onRefresh = {
                    loadComments()
                },
                onLoadMore = {
                    val loadSeqId = commentList?.lastOrNull()?.comment?.seqId ?: ""
                    if (loadSeqId.isBlank()) {
                        swipeLazyColumState.finish(false, true)
                    } else {
                        loadComments(loadSeqId)
                    }
                },
                modifier = Modifier
                    .padding(bottom = bottomHeight)
                    .fillMaxSize(),
                enableRefresh = true,
                enableLoadMore = true,
                showFooter = true,
            ) {
                // The non-null assertion holds because this branch only runs when the list is
                // non-null and non-empty.
                itemsIndexed(commentList!!) { index, item ->
                    CommentItem(
                        item = item,
                        callback = object : CommentItemCallback {
                            // 长按复制
                            override fun onLongClickCopy(text: String) {
                                report = text
                            }

                            // 点赞前请求网络
                            override fun onLikeBeforeRequest() {
                            }

                            // 点赞后请求网络
                            override fun onLikeAfterRequest(
                                isLike: Boolean,
                                commentId: String,
                                thumbupCount: Int
                            ) {
                                // An empty id has no comment to update, so the like result is
                                // dropped.
                                if (commentId.isNotEmpty()) {
                                    viewModel.updateCommentThumbup(
                                        commentId,
                                        thumbupCount,
                                        isLike
                                    )
                                }
                            }

                            override fun onLikeReplyClickListener(
                                isLike: Boolean,
                                commentId: String,
                                replyId: String,
                                thumbupCount: Int
                            ) {
                                viewModel.updateReplyThumbup(
                                    commentId,
                                    replyId,
                                    thumbupCount,
                                    isLike
                                )
                            }

                            // 评论详情
                            override fun onDetailsClickListener(commentIds: String) {
                                context.startActivity(
                                    Intent(
                                        context,
                                        ShortVideoDialogActivity::class.java
                                    ).apply {
                                        // The value 2 selects which content that activity shows;
                                        // the comment id goes with it.
                                        putExtra("Activity_Show", 2)
                                        putExtra("commentId", commentIds)
                                    }
                                )
                            }

                            // 点击评论框
                            override fun onClickInput(
                                requestCode: Int,
                                commentId: String,
                                replyId: String,
                                temporaryText: String
                            ) {
                                // 打开评论输入页
                                launcher.launch(
                                    Intent(
                                        context, CommentInputActivity::class.java
                                    ).apply {
                                        putExtra("temporaryText", temporaryText)
                                        putExtra("requestCode", requestCode)
                                        putExtra("commentId", commentId)
                                        putExtra("replyId", replyId)
                                    }
                                )
                            }

                            // 点击删除：position 为 -1 时表示删除回复
                            override fun onCommentDelClickListener(
                                position: Int,
                                commentId: String,
                                replyId: String
                            ) {
                                // -1 marks a reply; any other position means a top-level comment.
                                // Only one of the two dialog states is set per click.
                                if (position == -1) {
                                    // 回复
                                    delReply = Pair(commentId, replyId)
                                } else {
                                    // 评论
                                    delCommentId = commentId
                                }

                            }


                            override fun onCommentClickListener(commentId: String) {
                            }

                        }
                    )
                }
            }
        }

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(bottomHeight),
        ) {
            // The input row runs from the parent start to the send row's start, so its width
            // shrinks as the send row grows.
            val (line, input, send) = createRefs()
            Row(
                modifier = Modifier.constrainAs(line) {
                    top.linkTo(parent.top)
                }
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(Color(0xFFF0F0F0))
                )
            }
            Row(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .constrainAs(input) {
                        start.linkTo(parent.start)
                        end.linkTo(send.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // fillToConstraints lets the width follow those links; without it the row
                        // would wrap its content.
                        width = Dimension.fillToConstraints
                    }
            ) {
                // 输入评论box
                ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable {
                                // The whole input area is one clickable box that opens the input
                                // screen with the saved draft, not an inline text field.
                                sendState = false
                                launcher.launch(
                                    Intent(context, CommentInputActivity::class.java).apply {
                                        putExtra(
                                            "commentText",
                                            viewModel.getInputData(viewModel.currentInputId)?.text ?: ""
                                        )
                                    }
                                )
                            }
                    )
                }
            }
            Row(
                modifier = Modifier.constrainAs(send) {
                    end.linkTo(parent.end)
                    top.linkTo(input.top)
                    bottom.linkTo(input.bottom)
                },
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The visibility is fixed at false, so this block never shows and its click
                // handler cannot fire.
                AnimatedVisibility(visible = false) {
                    Box(
                        modifier = Modifier.clickable {
                            sendState = false
                            commentText = ""
                            scope.launch {
                                commentListState.scrollToItem(0)
                            }
                        }
                    )
                }
            }
        }

        // Draws a 0.5 dp divider across the top edge of the sheet, above all other content.
        Column(modifier = Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(Color(0xFFF0F0F0))
            )
        }
    }

    // The dialogs sit outside the Box, so they appear over the sheet regardless of which list
    // branch is showing.
    if (delCommentId.isNotBlank()) {
        CustomDialogWithTwoBtn(
            title = "提示",
            content = "确认要删除此评论?",
            onDismissRequest = { delCommentId = "" },
            onConfirm = {
                deleteComment(delCommentId)
                delCommentId = ""
            },
            onDismiss = { delCommentId = "" })
    }
    if (delReply != null) {
        CustomDialogWithTwoBtn(
            title = "提示",
            content = "确认要删除此回复?",
            onDismissRequest = { delReply = null },
            onConfirm = {
                delReply?.let { deleteReply(it) }
                delReply = null
            }, onDismiss = { delReply = null })
    }
    if (report.isNotBlank()) {
        CopyBottomDialog(
            onCopy = {
                clipboardManager.setText(AnnotatedString(report))
                Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show()
            }, onDismiss = { report = "" }
        )
    }


}
