/*
 * Shows the comment list for the view model's current content and lets the user write, reply to,
 * like, copy and delete comments. Each server call goes through viewModel.request, and its success
 * callback saves a fresh list copy into currentCommentList, and sometimes a new total into
 * currentCommentCount. The screen collects both as Compose state and redraws from them. Text entry
 * is done in InputDialogActivity, started for a result; onActivityResult stores the draft under an
 * InputId and, when asked, sends it as a comment or as a reply. Deleting first sets an id state
 * that opens a confirmation dialog, and only the confirm button starts the request.
 */
package com.galdeza.providence.screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.core.songLE
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.core.util.NumberUnitUtil
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.ShortVideoComment
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.data.net.bean.ShortVideoCommentReplyData
import com.galdeza.data.net.bean.ShortVideoCommentReplyItem
import com.galdeza.providence.activity.InputDialogActivity
import com.galdeza.providence.activity.InputDialogActivity.Companion.showInput
import com.galdeza.providence.activity.EmojiText
import com.galdeza.providence.repository.deleteComment
import com.galdeza.providence.repository.deleteReply
import com.galdeza.providence.repository.insertComment
import com.galdeza.providence.repository.insertReply
import com.galdeza.providence.repository.loadReplys
import com.galdeza.providence.repository.loadUgcComments
import com.galdeza.providence.repository.supportComment
import com.galdeza.providence.repository.supportReply
import com.galdeza.providence.viewmodel.InputData
import com.galdeza.providence.viewmodel.InputId
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import com.galdeza.ui.components.CustomDialogWithTwoBtn
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import com.galdeza.ui.widget.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entry composable. The view model and both list states have defaults, so a caller can share them,
 * for example to keep the scroll position. Everything else is remembered here and handed to the
 * top-level helpers below as State objects. Those helpers read the latest value when their
 * callbacks run, not the value at call time.
 */
@Composable
fun VodVideoComment(
    viewModel: VerticalListVideoViewModel = viewModel(),
    swipeLazyColumState: SwipeLazyColumnState = rememberSwipeLazyColumnState(),
    commentListState: LazyListState = rememberLazyListState(),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Holds text to copy. Any non-blank value starts the copy effect at the bottom of this
    // composable, and that effect sets the state back to blank.
    val reportState = remember { mutableStateOf("") }
    var report by reportState
    val clipboardManager = LocalClipboardManager.current
    // The State object itself, not the delegated value, is passed to the helpers. This lets a
    // request callback that finishes later still see the current list.
    val commentListData = viewModel.currentCommentList.stateFlow.collectAsState()
    val commentList by commentListData
    val commentCountData = viewModel.currentCommentCount.stateFlow.collectAsState()
    val errorState = rememberErrorContentState()
    val errorMsg = remember { mutableStateOf("") }
    val errorBtn = remember { mutableStateOf("") }
    // Seeded once from the draft saved under currentInputId, so text left in the input dialog
    // comes back when this screen is composed again.
    val commentText = remember {
        mutableStateOf(
            viewModel.getInputData(viewModel.currentInputId)?.text ?: ""
        )
    }
    // Set by the loading callback of sendComment and sendReply, and reset to false before the
    // input dialog opens.
    val sendState = remember {
        mutableStateOf(false)
    }

    // 要删除的评论ID
    val delCommentIdState = remember { mutableStateOf("") }
    var delCommentId by delCommentIdState
    // 要删除的回复（CommentId, ReplyId）
    val delReplyState = remember { mutableStateOf<Pair<String, String>?>(null) }
    var delReply by delReplyState

    // 加载评论；seqId 为空时从头加载
    fun loadComments(seqId: String = "") {
        // A blank cursor is turned into "0", which handleCommentResult treats as the first page
        // and uses to replace the list. For example, loadComments() replaces the list, while
        // loadComments("s42") appends the page after the comment whose seqId is "s42".
        loadVodComments(viewModel, scope, errorState, swipeLazyColumState, errorMsg, errorBtn, commentListData, context, seqId.ifBlank { "0" })
    }

    fun deleteComment(commentId: String) {
        // This call has ten arguments, so it resolves to the private top-level deleteComment, not
        // to this local one-argument wrapper.
        deleteComment(viewModel, commentCountData, scope, errorState, swipeLazyColumState, errorMsg, errorBtn, commentListData, context, commentId)
    }

    fun deleteReply(reply: Pair<String, String>) {
        val (commentId, replyId) = reply
        // A new state wrapping the same id pair is passed as inputId, so the draft keyed by
        // (commentId, replyId) is the one removed. delReply is cleared as soon as the request
        // starts, not when it finishes.
        deleteReply(viewModel, commentListData, mutableStateOf(commentId to replyId), commentCountData, context, commentId to replyId)
        delReply = null
    }

    // Every result from the input dialog is handed to onActivityResult, which stores the draft and
    // may send it.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onActivityResult(viewModel, commentText, scope, sendState, commentCountData, commentListState, context, commentListData, result)
    }

    // Runs once when the screen enters composition. Count and list are emptied before the first
    // page loads, so comments left in the shared view model for other content are not shown in the
    // meantime.
    LaunchedEffect(Unit) {
        viewModel.currentCommentCount.save(0)
        viewModel.currentCommentList.save(mutableListOf())
        loadComments()
    }

    // The input bar's height. Both the list and the error content pad their bottom by this value
    // so the bar does not cover them.
    val bottomHeight = remember { 60.dp }

    Box(
        modifier = Modifier
            .background(Color(0xFFFFFFFF))
            .fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // 列表
        if (commentList == null || commentList!!.isEmpty()) {
            // While the list is null or empty, the error content is drawn instead of the list. It
            // shows the loading, empty, network or other state set by loadVodComments and
            // handleCommentResult, and its retry button always reloads from the first page.
            Box(
                modifier = Modifier
                    .padding(bottom = bottomHeight)
                    .fillMaxSize(),
            ) {
                // 显示错误内容
                DefaultErrorContent(
                    errorContentState = errorState,
                    errorMsg = errorMsg.value,
                    retryString = errorBtn.value,
                    onRetry = {
                        loadComments()
                    },
                )
            }
        } else {
            // Refresh reloads the first page. Load-more uses the seqId of the last comment in the
            // list as the cursor for the next page.
            SwipeLazyColumn(
                state = swipeLazyColumState,
                lazyColumnState = commentListState,
                onRefresh = {
                    loadComments()
                },
                onLoadMore = {
                    val loadSeqId = commentList?.lastOrNull()?.comment?.seqId ?: ""
                    if (loadSeqId.isBlank()) {
                        // No cursor means nothing more can be requested. false goes into the same
                        // slot that handleCommentResult fills with the response's hasNext flag.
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
                moreVisible = true,
            ) {
                // VodVideoCommentItemContent returns a function, which is called with this item
                // scope and the row index. It also receives the delete and report states that open
                // the dialogs and start the copy effect below.
                itemsIndexed(commentList!!) { index, item ->
                    VodVideoCommentItemContent(commentList!!, reportState, viewModel, launcher, context, delCommentIdState, delReplyState, scope, commentListState)(this, index)
                }
            }
        }

        // Bottom input bar: a thin divider across the top, the tappable input area, and a send
        // slot pinned to the end.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(bottomHeight),
        ) {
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
                        // fillToConstraints stretches the input area from the parent's start edge
                        // to the send slot's start edge.
                        width = Dimension.fillToConstraints
                    }
            ) {
                // 输入评论box
                ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable {
                                // The dialog opens with the draft saved under currentInputId. With
                                // no draft, toFirstId falls back to the content id and the second
                                // id stays blank, so sending that text becomes a new comment and
                                // not a reply.
                                sendState.value = false
                                val inputData = viewModel.getInputData(viewModel.currentInputId)
                                with(InputDialogActivity) {
                                    // showInput is declared in InputDialogActivity's companion as
                                    // an extension on the launcher, so with(InputDialogActivity)
                                    // brings it into scope here.
                                    launcher.showInput(
                                        context,
                                        inputData?.text ?: "",
                                        toFirstId = inputData?.toFirstId ?: viewModel.currentContentId ?: "",
                                        toSecondId = inputData?.toSecondId ?: "",
                                        toLevel = inputData?.toLevel ?: "",
                                        toUId = inputData?.uid ?: "",
                                        toUName = inputData?.uname ?: ""
                                    )
                                }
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
                AnimatedVisibility(visible = false) {
                    Box(
                        modifier = Modifier.clickable {
                            sendState.value = false
                            commentText.value = ""
                            scope.launch {
                                commentListState.scrollToItem(0)
                            }
                        }
                    )
                }
            }
        }

        // Draws a thin divider along the top of the whole screen, above both the list and the
        // input bar.
        Column(modifier = Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(Color(0xFFF0F0F0))
            )
        }
    }

    // The dialog stays shown while an id is set. Confirm, dismiss and outside-dismiss all set the
    // id back to blank, which removes the dialog.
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
    // Same pattern for replies, keyed by the (commentId, replyId) pair. The pair is cleared on
    // every path.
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
    // The effect is keyed by the text, so each new non-blank value copies once. copyCommentText
    // then clears reportState, and this block leaves composition.
    if (report.isNotBlank()) {
        // The copy sheet (CopyBottomDialog, SocialDetailAct.2.kt of the social part) is not in the
        // build: the long-pressed text is copied at once, as its copy button does.
        LaunchedEffect(report) { copyCommentText(clipboardManager, context, reportState) }
    }


}

/**
 * 评论加载，适配 ErrorContents + SwipeLazyColumn 刷新状态
 */
private fun loadVodComments(
    viewModel: VerticalListVideoViewModel,
    coroutineScope: CoroutineScope,
    errorContentState: ErrorContentState,
    commentState: SwipeLazyColumnState,
    setErrorMsg: MutableState<String>,
    setErrorBtn: MutableState<String>,
    commentList: State<List<ShortVideoCommentListItem?>?>,
    context: Context,
    offset: String = "0"
) {
    // Requests up to "20" comments starting at offset. LOADING is shown only when the loading flag
    // turns true. On failure, the list state is finished with the page flag stored earlier, so
    // paging stays as it was before the failed request.
    viewModel.request(
        coroutineScope,
        loadingCallback = { if (it) errorContentState.updateErrorType(ErrorType.LOADING) },
        successCallback = {
            handleCommentResult(
                errorContentState,
                viewModel,
                commentState,
                offset,
                setErrorMsg,
                setErrorBtn,
                commentList,
                it
            )
        },
        failCallback = { isNetworkError, errorMsg, _ ->
            if (isNetworkError) {
                // Network failures get a fixed message and a retry label, and select the NETWORK
                // error layout.
                setErrorMsg.value = "当前无网络"
                setErrorBtn.value = "重试"
                errorContentState.updateErrorType(ErrorType.NETWORK)
            } else {
                // Other failures show the server message, or a default text when that message is
                // null or empty.
                setErrorMsg.value = errorMsg.orEmpty().ifEmpty { "评论内容获取失败" }
                setErrorBtn.value = "重试"
                errorContentState.updateErrorType(ErrorType.OTHER)
            }
            commentState.finish(viewModel.currentCommentHasNextPage, false)
            if (viewModel.currentCommentList.load()?.isNotEmpty() == true) {
                // The toast is shown only when comments are already on screen. With an empty list
                // the error content is visible and already shows the same message.
                ToastUtil.showToast(
                    context,
                    if (isNetworkError) "当前无网络" else errorMsg.orEmpty().ifEmpty { "评论内容获取失败" }
                )
            }
        },
        request = {
            loadUgcComments(viewModel.currentContentId ?: "", offset, "20")
        }
    )
}

// 作者判定
internal fun isAuthor(userId: String?, viewModel: VerticalListVideoViewModel): Boolean =
    userId != null && viewModel.currentContentSid == userId

/**
 * 处理评论请求的返回结果（首页覆盖 / 分页追加 / 空结果）
 */
private fun handleCommentResult(
    errorContentState: ErrorContentState,
    viewModel: VerticalListVideoViewModel,
    commentState: SwipeLazyColumnState,
    offset: String,
    setErrorMsg: MutableState<String>,
    setErrorBtn: MutableState<String>,
    commentList: State<List<ShortVideoCommentListItem?>?>,
    it: ShortVideoComment?
) {
    // A null response and a response with no comments are handled the same way.
    val list = it?.comments
    // This branch also runs for an empty later page. Paging stops and the error type becomes
    // EMPTY, but the list is not saved, so the comments already loaded stay on screen and the
    // error content remains hidden.
    if (list.isNullOrEmpty()) {
        setErrorMsg.value = "暂无评论内容"
        setErrorBtn.value = "刷新"
        errorContentState.updateErrorType(ErrorType.EMPTY)
        viewModel.currentCommentHasNextPage = false
        commentState.finish(false, true)
        return
    }
    // A non-empty page clears any earlier error text, so the error content is blank if it shows
    // again later.
    setErrorMsg.value = ""
    setErrorBtn.value = ""
    errorContentState.updateErrorType(ErrorType.NONE)
    viewModel.currentCommentHasNextPage = it?.hasNext == true
    commentState.finish(it?.hasNext == true, true)

    // 回复数超过两条才可继续加载，且所有回复初始为未展开
    list.forEach { commentItem ->
        commentItem?.replyData?.hasNext = (commentItem?.replyData?.replyCount ?: 0) > 2
        // The items are changed in place before they are saved. For example, replyCount 3 gives
        // hasNext true, while 2 or a null count gives false.
        commentItem?.replyData?.replys?.forEach { reply ->
            reply?.isExpand = false
        }
    }

    // The first page replaces the list and sets the total from total_hd, defaulting to 0. Any
    // other offset appends to a copy of the collected list. For example, 20 shown plus 20 fetched
    // saves 40 items, and the total count is not touched.
    if (offset == "0") {
        viewModel.currentCommentCount.save(it?.total_hd ?: 0)
        viewModel.currentCommentList.save(list)
    } else {
        viewModel.currentCommentList.save(
            commentList.value?.toMutableList()?.apply { addAll(list) }
        )
    }
}

/**
 * 加载回复列表（二级回复）
 */
internal fun loadVodReplys(
    viewModel: VerticalListVideoViewModel,
    coroutineScope: CoroutineScope,
    context: Context,
    index: Int,
    replyComment: ShortVideoCommentListItem
) {
    // An empty id is sent when the comment has none.
    val commentId = replyComment.comment?.commentId ?: ""
    // 从最后一条已展开的回复之后继续加载
    val seqId = replyComment.replyData?.replys?.findLast { it?.isExpand == true }?.seqId ?: "0"
    // The cursor is the seqId of the last reply flagged expanded, or "0" when none is flagged.
    // Each request asks for "10" replies. No loading state is shown for reply requests.
    viewModel.request(
        coroutineScope,
        loadingCallback = {},
        successCallback = {
            val items = viewModel.currentCommentList.load()?.toMutableList()
            if (items != null) {
                // Whether another reply page exists comes from the response, not from the
                // replyCount > 2 rule used when comments first load.
                val hasNext = it?.replyData?.hasNext == true
                // 保留已展开的回复，再追加新加载的回复
                val replys = replyComment.replyData?.replys?.filter { r -> r?.isExpand == true }
                    ?.toMutableList()
                // Replies not flagged expanded, such as the short preview, are dropped here. The
                // fetched page is appended after the replies already expanded.
                replys?.addAll(it?.replyData?.replys ?: listOf())
                // Rebuilt from the caller's replyComment snapshot and written at the caller's
                // index. replyCount keeps its old value, and replyData is assumed non-null.
                items[index] = replyComment.copy(
                    replyData = replyComment.replyData!!.copy(
                        replyCount = replyComment.replyData!!.replyCount,
                        hasNext = hasNext,
                        replys = replys
                    )
                )
                // Saving the new list is what makes the rows redraw with the longer reply list.
                viewModel.currentCommentList.save(items)
            }
        },
        failCallback = { isNetworkError, errorMsg, throwable ->
            songLE("更多回复", throwable)
            ToastUtil.showToast(
                context,
                if (isNetworkError) "当前无网络" else errorMsg.orEmpty().ifEmpty { "数据加载失败" }
            )
        },
        request = {
            loadReplys(commentId, seqId, "10")
        }
    )
}

// Sends a new comment; on success it is put at the top of the list and the count goes up by one.
fun sendComment(
    model: VerticalListVideoViewModel,
    scope: CoroutineScope,
    submitting: MutableState<Boolean>,
    inputText: MutableState<String>,
    commentCount: State<Int?>,
    listState: LazyListState,
    context: Context,
    message: String
) {
    // submitting follows the loading flag. On success the created comment is wrapped as a list
    // item and placed first. The draft is cleared, currentInputId goes back to the content key
    // with an empty second id, and the total goes up by one, for example 5 to 6.
    model.request(
        scope = scope,
        loadingCallback = { submitting.value = it },
        successCallback = { created ->
            val comment = ShortVideoCommentListItem(created?.comment)
            val currentList = model.currentCommentList.load()?.toMutableList() ?: mutableListOf()
            if (currentList.isEmpty()) currentList.add(comment) else currentList.add(0, comment)
            inputText.value = ""
            model.removeInputData(model.currentInputId)
            model.currentInputId = InputId(model.currentContentId ?: "", "")
            model.currentCommentCount.save((commentCount.value ?: 0) + 1)
            model.currentCommentList.save(currentList)
            scope.launch {
                // Scrolls to the top so the new comment, now at index 0, is in view.
                listState.scrollToItem(0)
            }
        },
        failCallback = { isNetworkError, msg, e ->
            songLE("Comment ", e)
            ToastUtil.showToast(
                context, when {
                    // Same message rule as the other failures: a fixed network text first, then a
                    // default when the server gives no message, otherwise the server's message.
                    isNetworkError -> "当前无网络"
                    msg.isNullOrEmpty() -> "评论内容发送失败"
                    else -> msg.orEmpty()
                }
            )
        }
    ) {
        // The author flag is true only when the stored user id equals the content's
        // currentContentSid.
        insertComment(model.currentContentId ?: "", message, isAuthor(UserInfoStore.id, model))
    }
}

// Sends a reply to the comment with the given id; on success the reply is put first in that comment's replies.
fun sendReply(
    model: VerticalListVideoViewModel,
    scope: CoroutineScope,
    submitting: MutableState<Boolean>,
    commentList: State<List<ShortVideoCommentListItem?>?>,
    inputText: MutableState<String>,
    commentCount: State<Int?>,
    listState: LazyListState,
    context: Context,
    commentId: String,
    toLevel: String,
    toUId: String,
    message: String
) {
    // On success the target comment is found by id in the collected list. If it is gone, for
    // example deleted in the meantime, the lambda returns, and neither the list nor the input is
    // changed.
    model.request(
        scope = scope,
        loadingCallback = { submitting.value = it },
        successCallback = { created ->
            val comment = commentList.value?.find { it?.comment?.commentId == commentId } ?: return@request
            val index = commentList.value!!.indexOf(comment)
            val replyList: MutableList<ShortVideoCommentReplyItem?> =
                comment.replyData?.replys?.toMutableList() ?: mutableListOf()
            replyList.add(0, created?.reply)
            val newReplyCount = (comment.replyData?.replyCount ?: 0) + 1
            val hasNext = comment.replyData?.hasNext ?: false
            val onceViewCount = comment.replyData?.onceViewCount ?: 2
            val newCommentList = commentList.value!!.toMutableList()
            newCommentList[index] = comment.copy(
                replyData = ShortVideoCommentReplyData(
                    replyCount = newReplyCount,
                    hasNext = hasNext,
                    onceViewCount = onceViewCount,
                    replys = replyList
                )
            )
            inputText.value = ""
            model.removeInputData(model.currentInputId)
            model.currentInputId = InputId(model.currentContentId ?: "", "")
            model.currentCommentCount.save((commentCount.value ?: 0) + 1)
            model.currentCommentList.save(newCommentList)
            scope.launch {
                // Scrolls to the replied comment's row, not to the top.
                listState.scrollToItem(index)
            }
        },
        failCallback = { isNetworkError, msg, e ->
            songLE("Reply ", e)
            ToastUtil.showToast(
                context, when {
                    isNetworkError -> "当前无网络"
                    msg.isNullOrEmpty() -> "评论内容发送失败"
                    else -> msg.orEmpty()
                }
            )
        }
    ) {
        // toUId and toLevel are passed through unchanged from the input dialog's result extras.
        insertReply(commentId, toUId, message, toLevel)
    }
}

// --- 视频评论 --- //

/**
 * 点赞评论
 */
internal fun supportComment(
    model: VerticalListVideoViewModel,
    context: Context,
    position: Int,
    comment: ShortVideoCommentListItem
) {
    // The toggle uses the caller's item snapshot. For example, 10 likes with isPraised true
    // becomes 9 with isPraised false. The request sends the new state, !isPraised, and the result
    // is written at the caller's position in a copy of the stored list.
    model.request(
        loadingCallback = {},
        successCallback = { _ ->
            model.currentCommentList.load()?.toMutableList()?.let {
                // A null like count counts as 0.
                val praiseCount = comment.comment?.praiseCount ?: 0
                val isPraised = comment.comment?.isPraised == true
                it[position] = comment.copy(
                    comment = comment.comment?.copy(
                        praiseCount = praiseCount + (if (isPraised) -1 else 1),
                        isPraised = !isPraised
                    )
                )
                model.currentCommentList.save(it)
            }
        },
        failCallback = { noNetwork, message, throwable ->
            songLE("评论点赞", throwable)
            val msg = if (noNetwork) "当前无网络" else message.orEmpty().ifEmpty { "点赞失败" }
            ToastUtil.showToast(context, msg)
        },
        request = {
            supportComment(
                comment.comment?.commentId ?: "",
                !(comment.comment?.isPraised == true)
            )
        }
    )
}

/**
 * 点赞回复
 */
internal fun supportReply(
    model: VerticalListVideoViewModel,
    context: Context,
    commentPosition: Int,
    comment: ShortVideoCommentListItem,
    visible: ShortVideoCommentReplyItem
) {
    // isPraised here is the state being requested, not the current one: true when the reply is not
    // yet liked.
    val replyId = visible.replyId ?: ""
    val isPraised = visible.isPraised != true

    model.request(
        loadingCallback = {},
        successCallback = { _ ->
            model.currentCommentList.load()?.toMutableList()?.let {
                val replyList = comment.replyData?.replys?.toMutableList()
                val item = replyList?.firstOrNull { item -> item?.replyId == replyId }
                if (replyList != null) {
                    val index = replyList.indexOf(item)
                    // The count moves toward the requested state. For example, 4 likes with a
                    // request to like gives 5, and a request to unlike gives 3.
                    replyList[index] = item?.copy(
                        praiseCount = (item.praiseCount ?: 0) + (if (isPraised) 1 else -1),
                        isPraised = isPraised
                    )
                    // The edited reply list replaces that comment's replies at commentPosition.
                    // replyData is assumed non-null.
                    it[commentPosition] = comment.copy(
                        replyData = comment.replyData!!.copy(
                            replys = replyList
                        )
                    )
                    model.currentCommentList.save(it)
                }
            }
        },
        failCallback = { noNetwork, message, throwable ->
            songLE("评论点赞", throwable)
            val msg = if (noNetwork) "当前无网络" else message.orEmpty().ifEmpty { "点赞失败" }
            ToastUtil.showToast(context, msg)
        },
        request = {
            supportReply(replyId, isPraised)
        }
    )
}

/**
 * 删除评论
 */
private fun deleteComment(
    model: VerticalListVideoViewModel,
    commentCount: State<Int?>,
    scope: CoroutineScope,
    errorContent: ErrorContentState,
    listState: SwipeLazyColumnState,
    commentReplyList: MutableState<String>,
    from: MutableState<String>,
    commentList: State<List<ShortVideoCommentListItem?>?>,
    context: Context,
    commentId: String
) {
    // On success the comment is found by id in the stored list. Drafts keyed by each of its listed
    // replies are dropped, then the comment is removed. The total drops by one plus its
    // replyCount: 50 total minus a comment with 3 replies gives 46.
    model.request(
        loadingCallback = {},
        successCallback = { _ ->
            model.currentCommentList.load()?.toMutableList()?.let {
                val compare = it.firstOrNull { item -> item?.comment?.commentId == commentId }
                compare?.replyData?.replys?.forEach { comment ->
                    model.removeInputData(
                        InputId(
                            comment?.commentId ?: "",
                            comment?.replyId ?: ""
                        )
                    )
                }
                val delta = compare?.replyData?.replyCount ?: 0
                if (compare != null) {
                    it.remove(compare)
                    model.currentCommentCount.save((commentCount.value ?: 0).minus(1).minus(delta))
                    model.currentCommentList.save(it)

                    // Once the last shown comment is gone and more pages exist, the first page is
                    // reloaded so the screen does not stay empty. The two string states are
                    // forwarded into loadVodComments' setErrorMsg and setErrorBtn slots.
                    if (it.size == 0 && model.currentCommentHasNextPage){
                        loadVodComments(model, scope, errorContent, listState, commentReplyList, from, commentList, context)
                    }
                }
            }
        },
        failCallback = { noNetwork, message, throwable ->
            songLE("错误", throwable)
            val msg = if (noNetwork) "当前无网络" else message.orEmpty().ifEmpty { "删除失败" }
            ToastUtil.showToast(context, msg)
        },
        request = {
            deleteComment(
                model.currentContentId ?: "",
                commentId
            )
        }
    )
}

/**
 * Removes one reply from a comment after the server confirms it. This function searches the
 * collected commentList state, not the view model's stored list. The draft removed is the one
 * keyed by the inputId pair. replyCount drops by one, and becomes 0 if it was null. The total
 * drops by exactly one. hasNext and onceViewCount keep their values, with onceViewCount defaulting
 * to 2.
 */
private fun deleteReply(
    model: VerticalListVideoViewModel,
    commentList: State<List<ShortVideoCommentListItem?>?>,
    inputId: MutableState<Pair<String?, String?>?>,
    currentCommentCount: State<Int?>,
    context: Context,
    params: Pair<String, String>,
) {
    val (commentId, replyId) = params
    model.request(
        loadingCallback = {},
        successCallback = {
            commentList.value?.let { list ->
                val item = list.find { it?.comment?.commentId == commentId }
                item?.let { comment ->
                    val index = list.indexOf(comment)
                    val replys = comment.replyData?.replys?.toMutableList()
                    replys?.let {
                        val delete: ShortVideoCommentReplyItem? = it.find { item -> item?.replyId == replyId }
                        delete?.let { reply ->
                            val inputIdValue = inputId.value
                            model.removeInputData(
                                InputId(
                                    inputIdValue?.first ?: "",
                                    inputIdValue?.second ?: ""
                                )
                            )
                            it.remove(reply)
                            val commentListValue = commentList.value!!.toMutableList()
                            commentListValue[index] = comment.copy(
                                replyData = ShortVideoCommentReplyData(
                                    replyCount = comment.replyData?.replyCount?.minus(1) ?: 0,
                                    hasNext = comment.replyData?.hasNext ?: false,
                                    onceViewCount = comment.replyData?.onceViewCount ?: 2,
                                    replys = it
                                )
                            )
                            model.currentCommentCount.save((currentCommentCount.value ?: 0) - 1)
                            model.currentCommentList.save(commentListValue)
                        }
                    }
                }
            }
        },
        failCallback = { noNetwork, msg, e ->
            songLE("错误", e)
            ToastUtil.showToast(
                context, if (noNetwork) {
                    "当前无网络"
                } else {
                    // A null or empty server message falls back to the default delete-failure
                    // text.
                    msg.takeUnless {
                        it.isNullOrEmpty()
                    } ?: "删除失败"
                }
            )
        },
        request = { deleteReply(commentId, replyId) },
    )
}

/**
 * Takes the input dialog's result. The draft is always stored under (first id, second id) and
 * mirrored into the screen's text state, and a send starts only for action 1.
 */
private fun onActivityResult(
    model: VerticalListVideoViewModel,
    inputValue: MutableState<String>,
    scope: CoroutineScope,
    commentModeDialog: MutableState<Boolean>,
    currentCommentCount: State<Int?>,
    listState: LazyListState,
    context: Context,
    commentList: State<List<ShortVideoCommentListItem?>?>,
    result: ActivityResult,
) {
    // A cancelled dialog, or a result with no data, leaves both drafts and state unchanged.
    if (result.resultCode != Activity.RESULT_OK || result.data == null) return
    val data = result.data!!
    val action = data.getIntExtra("input_action", 0)
    val inputData = data.getStringExtra("input_text") ?: ""
    val inputFirstId = data.getStringExtra("input_to_first_id") ?: ""
    val inputSecondId = data.getStringExtra("input_to_second_id") ?: ""
    val inputLevel = data.getStringExtra("input_to_level") ?: ""
    val inputToUid = data.getStringExtra("input_to_uid") ?: ""
    val inputToUname = data.getStringExtra("input_to_uname") ?: ""
    inputValue.value = inputData
    model.setInputData(
        InputId(inputFirstId, inputSecondId),
        InputData(
            inputData,
            inputFirstId,
            inputSecondId,
            inputLevel,
            inputToUid,
            inputToUname,
        )
    )
    // Blank text points currentInputId back at the content key. Otherwise it points at the reply
    // target, so reopening the dialog restores that target.
    model.currentInputId = if (inputData.isBlank()) {
        InputId(model.currentContentId ?: "", "")
    } else {
        InputId(inputFirstId, inputSecondId)
    }
    // action 1: send the entered text
    if (action == 1) {
        // A blank second id means the text is a comment on the content itself.
        if (inputSecondId.isBlank()) { // 评论
            sendComment(
                model, scope, commentModeDialog, inputValue, currentCommentCount, listState, context, inputValue.value)
        } else {
            // The comment id sent depends on the level. With level "2", first "c1" and second
            // "r9", the reply goes to "c1". With any other level it goes to "r9".
            sendReply(
                model,
                scope,
                commentModeDialog,
                commentList,
                inputValue,
                currentCommentCount,
                listState,
                context,
                if (inputLevel == "2") inputFirstId else inputSecondId,
                inputLevel,
                inputToUid,
                inputValue.value
            )
        }
    }
}

// Replies shown while collapsed: the non-expanded ones, at most onceViewCount of them.
fun hideList(item: ShortVideoCommentListItem?) =
    item?.replyData?.replys?.filter { it?.isExpand != true }
        ?.filterIndexed { index, _ -> index < (item.replyData?.onceViewCount ?: 2) } ?: emptyList()

/**
 * Copies the text as an AnnotatedString and blanks the state. Blanking it removes the effect that
 * called this function.
 */
private fun copyCommentText(
    compose: ClipboardManager,
    context: Context,
    commentText: MutableState<String>,
) {
    compose.setText(AnnotatedString(commentText.value))
    commentText.value = ""
    ToastUtil.showToast(context, "复制成功")
}

/**
 * One reply row. A 20dp rounded avatar sits beside a column with the name, an author badge, the
 * reply target when replyText is non-blank, the emoji-aware content, and then the time. Delete and
 * reply are exclusive: canDeleteCommentItem shows delete instead of reply. The like button is
 * pushed to the end.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalGlideComposeApi::class)
@Composable
internal fun ReplyItem(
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
        GlideImage(model = avatarUrl, contentDescription = "",
            modifier = Modifier
                .size(20.dp)
                .clip(RoundedCornerShape(20.dp)))
        Column(Modifier
            .padding(start = 10.dp)
            .fillMaxWidth(), Arrangement.Top, Alignment.Start) {
            FlowRow(modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 5.dp)) {
                Text(text = name, color = Color(0xFFAFAFAF), fontSize = 12.sp, modifier = Modifier)
                if (isReplyTopicAuthor) {
                    Text(text = "作者", modifier = Modifier
                        .padding(start = 5.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color(0x1FEAA944))
                        .padding(horizontal = 4.dp, vertical = 2.dp),
                        fontSize = 10.sp, color = Color(0xFFEAA944))
                }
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
                // The time string is parsed to milliseconds and shown relative to the current
                // clock through getTime.
                Text(text = getTime(DateTimeUtils.stringToLong(time, true, false), System.currentTimeMillis()), fontSize = 12.sp, color = Color(0xFF999999), modifier = Modifier)
                if (canDeleteCommentItem) {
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
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    FilledIconButton(onClick = onPraiseClick,
                        colors = IconButtonDefaults.filledIconButtonColors(containerColor = Color(0xF9F9F9), contentColor = Color(0xF9F9F9)),
                        modifier = Modifier.height(24.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                            GlideImage(
                                model = if (isPraised) com.galdeza.providence.R.mipmap.icon_comment_like else com.galdeza.providence.R.mipmap.icon_comment_unlike,
                                contentDescription = "",
                                modifier = Modifier.size(18.dp))
                            // Zero or negative counts show only the icon. Positive counts are
                            // formatted by NumberUnitUtil.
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

private fun updatePraiseActionState(
    praiseActionState: MutableState<Pair<String, String>>,
    value: Pair<String, String>,
) {
    praiseActionState.value = value
}

// 收起回复：所有回复回到未展开，列表回到该评论
internal fun collapseReplies(
    viewModel: VerticalListVideoViewModel,
    item: ShortVideoCommentListItem?,
    index: Int,
    scope: CoroutineScope,
    commentListState: LazyListState
) {
    // Nothing happens when no list is stored, or when the item or its replyData is null.
    val list = viewModel.currentCommentList.load()?.toMutableList() ?: return
    val replyData = item?.replyData ?: return
    // Every reply is copied with isExpand false. The row then shows only the preview from
    // hideList: the first onceViewCount of these, 2 by default.
    list[index] = item.copy(replyData = replyData.copy(replys = replyData.replys?.map { it?.copy(isExpand = false) }))
    viewModel.currentCommentList.save(list)
    // Scrolls to the comment's own row, because collapsing can shrink it a lot.
    scope.launch { commentListState.scrollToItem(index) }
}

// 评论时间：一分钟内为“刚刚”，一小时内为“x分钟前”，一天内为“x小时前”，更早为日期
internal fun getTime(time: Long, now: Long): String {
    // Integer division truncates. A difference of 59,999 ms gives 0 minutes and "刚刚". A time in
    // the future gives a negative value and also "刚刚".
    val minutes = (now - time) / 60_000
    return when {
        minutes < 1 -> "刚刚"
        minutes < 60 -> "${minutes}分钟前"
        // 90 minutes shows as 1 hour (90 / 60 = 1). 1440 minutes or more switches to the formatted
        // date without seconds.
        minutes < 24 * 60 -> "${minutes / 60}小时前"
        else -> DateTimeUtils.longToString(time, hasSecond = false)
    }
}
