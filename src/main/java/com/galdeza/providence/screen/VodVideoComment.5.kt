package com.galdeza.providence.screen

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.galdeza.core.songLE
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.data.net.bean.ShortVideoCommentReplyData
import com.galdeza.data.net.bean.ShortVideoCommentReplyItem
import com.galdeza.providence.repository.deleteReply
import com.galdeza.providence.viewmodel.InputData
import com.galdeza.providence.viewmodel.InputId
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import com.galdeza.ui.widget.ToastUtil
import kotlinx.coroutines.CoroutineScope

private fun deleteReply(
    model: VerticalListVideoViewModel,
    commentList: State<List<ShortVideoCommentListItem?>?>,
    inputId: MutableState<Pair<String?, String?>?>,
    currentCommentCount: State<Int?>,
    context: Context,
    params: Pair<String, String>,
) {
    val (commentId, replyId) = params
    // The two-string callback resolves to the repository deleteReply, not this function. The local
    // list is updated only in onResult, after the server call succeeds.
    model.request(
        showLoading = {},
        onResult = {
            commentList.value?.let { list ->
                val item = list.find { it?.comment?.commentId == commentId }
                item?.let { comment ->
                    val index = list.indexOf(comment)
                    val replys = comment.replyData?.replys?.toMutableList()
                    replys?.let {
                        // If the reply is no longer in the list, nothing is changed locally.
                        val delete: ShortVideoCommentReplyItem? = it.find { item -> item?.replyId == replyId }
                        delete?.let { reply ->
                            val inputIdValue = inputId.value
                            // Any draft stored under the current input target is dropped, with
                            // null id parts becoming "".
                            model.removeInputData(
                                InputId(
                                    inputIdValue?.first ?: "",
                                    inputIdValue?.second ?: ""
                                )
                            )
                            it.remove(reply)
                            val commentListValue = commentList.value!!.toMutableList()
                            // The edited comment is replaced with a copy so that observers of
                            // currentCommentList receive a new list. replyCount drops by one, and
                            // a missing count becomes 0. onceViewCount defaults to 2, the same
                            // default hideList uses.
                            commentListValue[index] = comment.copy(
                                replyData = ShortVideoCommentReplyData(
                                    replyCount = comment.replyData?.replyCount?.minus(1) ?: 0,
                                    hasNext = comment.replyData?.hasNext ?: false,
                                    onceViewCount = comment.replyData?.onceViewCount ?: 2,
                                    replys = it
                                )
                            )
                            // The total comment count also drops by one for a reply, and a null
                            // count is treated as 0.
                            model.currentCommentCount.save((currentCommentCount.value ?: 0) - 1)
                            model.currentCommentList.save(commentListValue)
                        }
                    }
                }
            }
        },
        onError = { noNetwork, msg, e ->
            songLE("错误", e)
            ToastUtil.showToast(
                context, if (noNetwork) {
                    "当前无网络"
                } else {
                    // An empty server message falls back to the generic failure text.
                    msg.takeUnless {
                        it.isEmpty()
                    } ?: "删除失败"
                }
            )
        },
        callback = { deleteReply(commentId, replyId) },
    )
}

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
    // A cancelled result, or one without an Intent, leaves all state untouched.
    if (result.resultCode != Activity.RESULT_OK || result.data == null) return
    val data = result.data!!
    val action = data.getIntExtra("input_action", 0)
    val inputData = data.getStringExtra("input_text") ?: ""
    val inputFirstId = data.getStringExtra("input_to_first_id") ?: ""
    val inputSecondId = data.getStringExtra("input_to_second_id") ?: ""
    val inputLevel = data.getStringExtra("input_to_level") ?: ""
    val inputToUid = data.getStringExtra("input_to_uid") ?: ""
    val inputToUname = data.getStringExtra("input_to_uname") ?: ""
    // This text is stored as the draft for its target whatever the action is. It is sent only when
    // action is 1.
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
    // Blank text points the current input target back at the content, so the next input is not
    // addressed to the old reply target.
    model.currentInputId = if (inputData.isBlank()) {
        InputId(model.currentContentId ?: "", "")
    } else {
        InputId(inputFirstId, inputSecondId)
    }
    // action 1: send the entered text
    if (action == 1) {
        // With no second id the text is a top-level comment. Otherwise it is a reply.
        if (inputSecondId.isBlank()) { // 评论
            sendComment(
                model, scope, commentModeDialog, inputValue, currentCommentCount, listState, context, inputValue.value)
        } else {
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

private fun copyCommentText(
    compose: ClipboardManager,
    context: Context,
    commentText: MutableState<String>,
) {
    compose.setText(AnnotatedString(commentText.value))
    // The held text is cleared after copying, so a later copy needs a fresh selection.
    commentText.value = ""
    ToastUtil.showToast(context, "复制成功")
}
