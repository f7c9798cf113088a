/*
 * Updates the comment list held by VerticalListVideoViewModel after a user sends a reply or
 * toggles a like, reading and writing it through currentCommentList.load and save. onSendReplyDone
 * puts a newly sent reply at the front of its parent comment's replies, resets the input state,
 * adds one to the total comment count, saves the list and scrolls to the comment. supportComment
 * and supportReply each call viewModel.request: getLocal flips the praise flag and adjusts the
 * count in a copy of the stored list, block sends the new state to the repository, and onError
 * sets a toast message.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galdeza.core.songLE
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.data.net.bean.ShortVideoCommentReplyData
import com.galdeza.data.net.bean.ShortVideoCommentReplyItem
import com.galdeza.providence.repository.supportComment as repoSupportComment
import com.galdeza.providence.repository.supportReply as repoSupportReply
import com.galdeza.providence.viewmodel.InputId
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun onSendReplyDone(
    list: State<List<ShortVideoCommentListItem?>?>,
    commentId: String,
    viewModel: VerticalListVideoViewModel,
    coroutineScope: CoroutineScope,
    inputText: MutableState<String>,
    totalComments: State<Int?>,
    lazyListState: LazyListState,
    reply: ShortVideoCommentListItem?,
) {
    // Works on a copy of the list; if there is no list or no comment with this id, it returns
    // before the input is cleared or the count changes.
    val comments = list.value?.toMutableList() ?: return
    val comment = comments.find { it?.comment?.commentId == commentId } ?: return
    // This index is used both to replace the comment and as the scroll target.
    val index = comments.indexOf(comment)

    val replys = comment.replyData?.replys?.toMutableList() ?: mutableListOf()
    // The new reply goes to position 0 and the count grows by one, for example 5 becomes 6, and a
    // missing count gives 1.
    replys.add(0, reply?.reply)
    val replyCount = (comment.replyData?.replyCount ?: 0) + 1
    // The reply data is built anew rather than copied: hasNext becomes false when it was null, and
    // onceViewCount falls back to 2.
    comments.set(
        index,
        comment.copy(
            replyData = ShortVideoCommentReplyData(
                replyCount = replyCount,
                hasNext = comment.replyData?.hasNext == true,
                onceViewCount = comment.replyData?.onceViewCount ?: 2,
                replys = replys,
            )
        )
    )

    // Clears the text, removes the input entry stored under the current id, then sets a new
    // InputId with the current content id and an empty second value.
    inputText.value = ""
    viewModel.removeInputData(viewModel.currentInputId)
    viewModel.currentInputId = InputId(viewModel.currentContentId.orEmpty(), "")

    // 手动同步评论总数：客户端+1
    viewModel.currentCommentCount.save((totalComments.value ?: 0) + 1)

    // Saving the edited copy is what makes the inserted reply appear in the stored list.
    viewModel.currentCommentList.save(comments)

    coroutineScope.launch {
        scrollToPosition(lazyListState, index)
    }
}

private fun supportComment(
    viewModel: VerticalListVideoViewModel,
    toastMsg: MutableState<String>,
    index: Int,
    comment: ShortVideoCommentListItem,
) {
    viewModel.request(
        onFail = { },
        getLocal = {
            val comments = viewModel.currentCommentList.load()?.toMutableList()
            if (comments != null) {
                // The toggle depends on the passed comment: if it is praised, a count of 10
                // becomes 9 and isPraised becomes false; otherwise the count becomes 11 and
                // isPraised becomes true.
                comments.set(
                    index,
                    comment.copy(
                        comment = comment.comment?.copy(
                            praiseCount = (comment.comment?.praiseCount
                                ?: 0) + if (comment.comment?.isPraised == true) -1 else 1,
                            isPraised = comment.comment?.isPraised != true
                        )
                    )
                )
                viewModel.currentCommentList.save(comments)
            }
        },
        // 请求失败时提示：无网络或接口返回的信息
        onError = { isNoNet, msg, e ->
            songLE("评论点赞", e)
            toastMsg.value = if (isNoNet) "当前无网络" else msg.ifEmpty { "点赞失败" }
        },
        block = {
            repoSupportComment(
                comment.comment?.commentId ?: "",
                comment.comment?.isPraised != true,
            )
        })
}

private fun supportReply(
    viewModel: VerticalListVideoViewModel,
    toastMsg: MutableState<String>,
    index: Int,
    comment: ShortVideoCommentListItem,
    reply: ShortVideoCommentReplyItem
) {
    // Both values are worked out once, so getLocal and block use the same id and target state.
    val replyId = reply.replyId ?: ""
    val isSupport = reply.isPraised != true

    viewModel.request(
        onFail = { },
        getLocal = {
            val comments = viewModel.currentCommentList.load()?.toMutableList()
            val replys = comment.replyData?.replys?.toMutableList()
            if (comments != null && replys != null) {
                // The reply is looked up by id in the passed comment's replies, not in the loaded
                // list.
                val reply = replys.find { it?.replyId == replyId }
                val replyIndex = replys.indexOf(reply)
                replys.set(
                    replyIndex,
                    reply?.copy(
                        praiseCount = (reply.praiseCount ?: 0) + if (isSupport) 1 else -1,
                        isPraised = isSupport
                    )
                )
                // The comment at index is replaced by a copy that carries the updated replies.
                comments[index] = comment.copy(
                    replyData = comment.replyData!!.copy(
                        replys = replys,
                    )
                )
                viewModel.currentCommentList.save(comments)
            }
        },
        // 请求失败时提示：无网络或接口返回的信息
        onError = { isNoNet, msg, e ->
            songLE("评论点赞", e)
            toastMsg.value = if (isNoNet) "当前无网络" else msg.ifEmpty { "点赞失败" }
        },
        block = {
            repoSupportReply(replyId, isSupport)
        })
}
