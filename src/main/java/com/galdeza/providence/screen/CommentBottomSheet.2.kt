/*
 * Handles delete, reply-removal, input-result and copy actions for the comment sheet. Each network
 * action goes through the view model's request with a block, and its success callback patches the
 * view model's cached comment list and total comment count. Compose State holders are passed in as
 * parameters, and small accessor functions read or write their values. Input drafts are keyed by
 * InputId pairs of comment id and reply id, so deleting a comment or reply also drops its drafts.
 * On failure the error is logged and a toast message is set, and the cached list is left as it
 * was.
 */
package com.galdeza.providence.screen

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.galdeza.core.songLE
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.data.net.bean.ShortVideoCommentReplyData
import com.galdeza.providence.repository.deleteComment
import com.galdeza.providence.repository.deleteReply
import com.galdeza.providence.viewmodel.InputData
import com.galdeza.providence.viewmodel.InputId
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes a top-level comment on the server, then removes it from the cached list and lowers the
 * total count by the comment plus its replies.
 */
private fun deleteComment(
    model: VerticalListVideoViewModel,
    commentCount: State<Int?>,
    coroutineScope: CoroutineScope,
    contentState: ErrorContentState,
    listState: SwipeLazyColumnState,
    inputText: MutableState<String>,
    replyText: MutableState<String>,
    comments: State<List<ShortVideoCommentListItem?>?>,
    toastMsg: MutableState<String>,
    commentId: String
) {
    // Inside the block, the two-argument deleteComment call resolves to the imported repository
    // function, not to this ten-parameter one.
    model.request(
        before = {

        },
        onSuccess = {
            val oldList = model.currentCommentList.load()
            val newList = oldList?.toMutableList()
            val removeItem = newList?.firstOrNull { it?.comment?.commentId == commentId }
            removeItem?.replyData?.replys?.forEach {
                // A null comment id or reply id falls back to an empty string, so the key still
                // matches drafts stored with blank ids.
                model.removeInputData(InputId(it?.commentId ?: "", it?.replyId ?: ""))
            }
            val deleteCount = removeItem?.replyData?.replyCount ?: 0
            if (removeItem != null && newList != null) {
                newList.remove(removeItem)
                // Replies count toward the total. For example, a count of 10 and a comment with
                // replyCount 3 saves 10 - 1 - 3 = 6, and a null count starts from 0.
                model.currentCommentCount.save((commentCountValue(commentCount) ?: 0) - 1 - deleteCount)
                model.currentCommentList.save(newList)
                // If deleting the last loaded comment empties the list while more pages exist,
                // comments are loaded again so the sheet does not show as empty.
                if (newList.size == 0 && model.currentCommentHasNextPage) {
                    loadComments(model, coroutineScope, contentState, listState, inputText, replyText, comments, toastMsg)
                }
            }
        },
        onError = { isNet, msg, exception ->
            songLE("错误", exception)
            setToastMsg(toastMsg, when {
                // The toast shows the no-network text first, then any message from the server, and
                // otherwise a generic delete-failed text.
                isNet -> "当前无网络"
                msg.isNotEmpty() -> msg
                else -> "删除失败"
            })
        },
        block = {
            deleteComment(model.currentContentId ?: "", commentId)
        })
}

/**
 * The pair holds the parent comment id first and the reply id second, which is the order the
 * repository call receives them in.
 */
private fun deleteReply(
    model: VerticalListVideoViewModel,
    comments: State<List<ShortVideoCommentListItem?>?>,
    replyId: MutableState<Pair<String, String>?>,
    commentCount: State<Int?>,
    toastMsg: MutableState<String>,
    commentReplyId: Pair<String, String>
) {
    model.request(
        before = {

        },
        onSuccess = {
            removeReply(comments, commentReplyId, model, replyId, commentCount, it)
        },
        onError = { isNet, msg, exception ->
            songLE("错误", exception)
            setToastMsg(toastMsg, when {
                isNet -> "当前无网络"
                msg.isNotEmpty() -> msg
                else -> "删除失败"
            })
        },
        block = {
            deleteReply(commentReplyId.first, commentReplyId.second)
        })
}

/**
 * Removes one reply from its parent comment in the cached list and lowers the total count by one.
 */
private fun removeReply(
    comments: State<List<ShortVideoCommentListItem?>?>,
    commentReplyId: Pair<String, String>,
    model: VerticalListVideoViewModel,
    replyId: MutableState<Pair<String, String>?>,
    commentCount: State<Int?>,
    it: Unit
) {
    currentComments(comments)?.apply {
        fun run() {
            val needChangeComment = firstOrNull {
                it?.comment?.commentId == commentReplyId.first
            }
            // This index is used only when both the parent comment and the reply were found, so it
            // is never -1 when the list is written.
            val commentIndex = indexOf(needChangeComment)
            val replys = needChangeComment?.replyData?.replys
            val newReplys = replys?.toMutableList()
            val existReply = newReplys?.firstOrNull { it?.replyId == commentReplyId.second }
            if (newReplys != null && existReply != null) {
                // The draft removed is the one keyed by the reply target held in replyId, not by
                // commentReplyId. A null target becomes two blank ids.
                model.removeInputData(
                    InputId(
                        replyTargetOf(replyId)?.first.orEmpty(),
                        replyTargetOf(replyId)?.second.orEmpty()
                    )
                )
                newReplys.remove(existReply)
                val temp = currentComments(comments)!!.toMutableList()
                // Builds a new reply data with replyCount reduced by one. A missing count becomes
                // 0, a missing hasNext becomes false, and a missing onceViewCount becomes 2.
                temp[commentIndex] = needChangeComment!!.copy(
                    replyData = ShortVideoCommentReplyData(
                        replyCount = needChangeComment.replyData?.replyCount?.minus(1) ?: 0,
                        hasNext = needChangeComment.replyData?.hasNext ?: false,
                        onceViewCount = needChangeComment.replyData?.onceViewCount ?: 2,
                        replys = newReplys,
                    )
                )

                model.currentCommentCount.save((commentCountValue(commentCount) ?: 0) - 1)
                model.currentCommentList.save(temp)
            }
        }
        run()
    }
}

/**
 * Receives the result of the input screen, saves the returned text as a draft, and sends it as a
 * comment or a reply when the action is 1.
 */
private fun onInputResult(
    model: VerticalListVideoViewModel,
    inputText: MutableState<String>,
    coroutineScope: CoroutineScope,
    sending: MutableState<Boolean>,
    commentCount: State<Int?>,
    listState: LazyListState,
    replyText: MutableState<String>,
    comments: State<List<ShortVideoCommentListItem?>?>,
    it: ActivityResult,
) {
    // A cancelled result or a missing intent leaves the draft and the list unchanged.
    if (it.resultCode != Activity.RESULT_OK) return
    val data = it.data ?: return
    // Missing string extras become empty strings and a missing action becomes 0, so that case only
    // saves the draft.
    val action = data.getIntExtra("input_action", 0)
    val text = data.getStringExtra("input_text").orEmpty()
    val toFirstId = data.getStringExtra("input_to_first_id").orEmpty()
    val toSecondId = data.getStringExtra("input_to_second_id").orEmpty()
    val toLevel = data.getStringExtra("input_to_level").orEmpty()
    val toUid = data.getStringExtra("input_to_uid").orEmpty()
    val toUname = data.getStringExtra("input_to_uname").orEmpty()
    setInputText(inputText, text)
    model.setInputData(
        InputId(toFirstId, toSecondId),
        InputData(text, toFirstId, toSecondId, toLevel, toUid, toUname)
    )
    // Blank text points the current input back at the content itself, with an empty reply id.
    // Otherwise it points at the comment or reply that was targeted.
    model.setCurrentInputId(if (text.isBlank()) InputId(model.currentContentId ?: "", "") else InputId(
        toFirstId,
        toSecondId
    ))
    if (action == 1) {//send
        // An empty second id means the text targets the content, so it is posted as a top-level
        // comment.
        if (toSecondId.isBlank()) {
            sendComment(model, coroutineScope, sending, inputText, commentCount, listState, replyText, currentInputText(inputText))
        } else {
            // For level "2" the reply goes to the first id. For example, a first id of c1, a
            // second id of r5 and level "2" give toId c1. Any other level gives r5.
            sendReply(
                model = model,
                coroutineScope = coroutineScope,
                sending = sending,
                comments = comments,
                inputText = inputText,
                commentCount = commentCount,
                listState = listState,
                replyText = replyText,
                toId = if (toLevel == "2") toFirstId else toSecondId,
                toLevel = toLevel,
                toUid = toUid,
                content = currentInputText(inputText),
            )
        }
    }
}

/**
 * Copies the draft to the clipboard, shows a copied toast, then clears the draft. The text is read
 * before the draft is cleared.
 */
private fun onCopyClicked(
    clipboard: ClipboardManager,
    draft: MutableState<String>,
    toastMsg: MutableState<String>
) {
    clipboard.setText(AnnotatedString(commentText(draft)))
    setToastMsg(toastMsg, "复制成功")
    setDraft(draft, "")
}

private fun commentText(draft: MutableState<String>) = draft.value

private fun setToastMsg(toastMsg: MutableState<String>, s: String) {
    toastMsg.value = s
}

private fun setInputText(inputText: MutableState<String>, s: String) {
    inputText.value = s
}

private fun setDraft(draft: MutableState<String>, s: String) {
    draft.value = s
}

private fun commentCountValue(commentCount: State<Int?>) = commentCount.value

private fun currentInputText(inputText: MutableState<String>) = inputText.value

private fun currentComments(
    comments: State<List<ShortVideoCommentListItem?>?>,
) = comments.value

/**
 * Accepts a plain State, so the MutableState kept for the reply target can be passed in directly.
 */
private fun replyTargetOf(
    replyId: State<Pair<String, String>?>,
): Pair<String, String>? {
    return replyId.value
}
