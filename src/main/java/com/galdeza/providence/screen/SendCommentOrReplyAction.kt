/*
 * Sends the edited text either as a top-level comment or as a reply. The choice depends on whether
 * the stored input for the current input id names a second target id. Both paths take the text
 * from currentEditText and pass the edit text, send flag, comment count, list state and context on
 * to sendComment or sendReply.
 */
package com.galdeza.providence.screen

import android.content.Context

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel

import kotlinx.coroutines.CoroutineScope

class SendCommentOrReplyAction(
    private val viewModel: VerticalListVideoViewModel,
    private val editText: MutableState<String>,
    private val scope: CoroutineScope,
    private val sendState: MutableState<Boolean>,
    private val commentCount: State<Int>,
    private val commentListState: LazyListState,
    private val context: Context,
    private val commentList: State<List<ShortVideoCommentListItem>>
) : () -> Unit {
    override fun invoke() {
        val inputData = viewModel.getInputData(viewModel.currentInputId)
        // A missing input counts as level "1" with empty ids, so it always takes the comment
        // branch.
        val contentLevel = inputData?.toLevel ?: "1"
        val contentId = inputData?.toFirstId ?: ""
        val replyId = inputData?.toSecondId ?: ""
        val tmpReplyId = inputData?.toSecondId ?: ""

        // Without a reply target the input is sent as a top-level comment
        if (tmpReplyId.isBlank()) {
            sendComment(
                viewModel = viewModel,
                scope = scope,
                sendState = sendState,
                editText = editText,
                commentCount = commentCount,
                commentListState = commentListState,
                context = context,
                content = currentEditText(editText)
            )
        } else {
            // At level "2" the reply targets toFirstId, otherwise toSecondId. For example, with
            // first id "A" and second id "B", level "2" sends to "A" and level "1" sends to "B".
            val realReplyId = if (contentLevel == "2") contentId else replyId
            val receiverLevel = inputData?.toLevel ?: "1"
            val receiverId = inputData?.uid ?: ""

            // Only the reply path also receives the comment list.
            sendReply(
                viewModel = viewModel,
                scope = scope,
                sendState = sendState,
                commentList = commentList,
                editText = editText,
                commentCount = commentCount,
                commentListState = commentListState,
                context = context,
                replyId = realReplyId,
                receiverLevel = receiverLevel,
                receiverId = receiverId,
                content = currentEditText(editText)
            )
        }
    }
}
