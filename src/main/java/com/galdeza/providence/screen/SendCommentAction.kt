/*
 * Click handler that decides whether the typed text becomes a new comment or a reply, using the
 * input data the view model holds for its current input id. Both paths pass the shared UI state
 * holders to the view model along with the text in editText at the moment of the click.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel

import kotlinx.coroutines.CoroutineScope

class SendCommentAction(
    private val viewModel: VerticalListVideoViewModel,
    private val editText: MutableState<String>,
    private val scope: CoroutineScope,
    private val sendState: MutableState<Boolean>,
    private val commentCount: State<Int>,
    private val commentListState: LazyListState,
    private val toastMsg: MutableState<String>,
    private val commentList: State<List<ShortVideoCommentListItem>>,
) : () -> Unit {
    override fun invoke() {
        val commentId=viewModel.getInputData(viewModel.currentInputId)
        // With no input data, the level defaults to "1" and every id to an empty string, which
        // leads to the comment branch.
        val toLevel = commentId?.toLevel ?:"1"
        val toFirstId = commentId?.toFirstId ?:""
        val toSecondId = commentId?.toSecondId ?:""
        val toKeyId = commentId?.toSecondId ?:""

        // Without a reply target the text is posted as a top-level comment
        if(toKeyId.isBlank()){
            viewModel.sendComment(
                scope,
                sendState,
                editText,
                commentCount,
                commentListState,
                toastMsg,
                content=editText.value
            )
        }else{
            // Level "2" targets the first id and any other level the second; for example, toLevel
            // "3" with toSecondId "b" gives id "b".
            val id = if(toLevel== "2") toFirstId else toSecondId
            viewModel.sendReply(
                scope,
                sendState,
                commentList,
                editText,
                commentCount,
                commentListState,
                toastMsg,
                commentId = id,
                toLevel=commentId?.toLevel ?:"1",
                toUid=commentId?.uid?:"",
                content=editText.value
            )
        }
    }
}
