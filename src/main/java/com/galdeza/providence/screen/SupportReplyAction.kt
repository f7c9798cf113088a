/*
 * Click handler that passes a reply, its index, its parent comment, the view model and the toast
 * state on to supportReply.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState

import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.data.net.bean.ShortVideoCommentReplyItem
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel

class SupportReplyAction(
    private val reply: ShortVideoCommentReplyItem?,
    private val index: Int,
    private val listItem: ShortVideoCommentListItem?,
    private val viewModel: VerticalListVideoViewModel,
    private val toastMsg: MutableState<String?>
): () -> Unit  {
    override fun invoke() {
         // A reply with no reply id is ignored, so supportReply never receives one.
         if (reply?.replyId == null) { return }
        supportReply(viewModel,toastMsg,index,listItem,reply)
    }
}
