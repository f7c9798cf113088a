package com.galdeza.providence.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.data.net.bean.ShortVideoCommentReplyData
import com.galdeza.data.net.bean.ShortVideoCommentReplyItem
import com.galdeza.providence.repository.insertComment
import com.galdeza.providence.repository.insertReply
import com.galdeza.providence.viewmodel.InputId
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import com.galdeza.ui.widget.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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
    // The submitting flag is set only through setSubmitting, so the UI can block a second send
    // while this request runs.
    model.request(
        scope = scope,
        setSubmitting = { submitting.value = it },
        onSuccessCallback = { created ->
            val comment = ShortVideoCommentListItem(created?.comment)
            val currentList = model.currentCommentList.load()?.toMutableList() ?: mutableListOf()
            if (currentList.isEmpty()) currentList.add(comment) else currentList.add(0, comment)
            inputText.value = ""
            model.removeInputData(model.currentInputId)
            model.currentInputId = InputId(model.currentContentId ?: "", "")
            model.currentCommentCount.save((commentCount.value ?: 0) + 1)
            model.currentCommentList.save(currentList)
            scope.launch {
                // The new comment is at index 0, so scrolling there makes it visible. This runs in
                // its own coroutine because scrollToItem suspends.
                listState.scrollToItem(0)
            }
        },
        onErrorCallback = { isNetworkError, msg, e ->
            songLE("Comment ", e)
            ToastUtil.showToast(
                context, when {
                    // A network failure takes precedence over any server message.
                    isNetworkError -> "当前无网络"
                    // An empty server message falls back to a generic failure text; otherwise the
                    // server's own text is shown.
                    msg.isEmpty() -> "评论内容发送失败"
                    else -> msg
                }
            )
        }
    ) {
        // A null content id is sent as an empty string rather than skipping the request.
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
    // If the target comment is no longer in the list, success stops early, so the input text and
    // saved draft stay as they were. Replies also raise the overall comment count by one. A
    // missing onceViewCount becomes 2, and hasNext is carried over unchanged.
    model.request(
        scope = scope,
        setSubmitting = { submitting.value = it },
        onSuccessCallback = { created ->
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
                // Scrolls to the parent comment's position, not the top, so the new reply appears
                // under the comment it answers.
                listState.scrollToItem(index)
            }
        },
        onErrorCallback = { isNetworkError, msg, e ->
            songLE("Reply ", e)
            ToastUtil.showToast(
                context, when {
                    // Same order as for comments: network first, then an empty message, then the
                    // server text.
                    isNetworkError -> "当前无网络"
                    msg.isEmpty() -> "评论内容发送失败"
                    else -> msg
                }
            )
        }
    ) {
        // The reply goes to commentId, addressed to toUId at level toLevel.
        insertReply(commentId, toUId, message, toLevel)
    }
}
