/*
 * Click handler that opens the text input screen to answer a reply. It builds an input id from the
 * reply's comment id and reply id, and asks the view model for any text stored under that id. It
 * then passes that text as the prefilled input, along with both ids and the reply author's sid and
 * nickname as the mention target.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.galdeza.data.net.bean.ShortVideoCommentReplyItem
import com.galdeza.providence.activity.InputDialogActivity
import com.galdeza.providence.viewmodel.InputId
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel

class ReplyInputAction(
    private val viewModel: VerticalListVideoViewModel,
    private val reply: ShortVideoCommentReplyItem?,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context
): () -> Unit {
    override fun invoke() {
        val inputId: InputId =  InputId.getId(
            reply?.commentId ?: "",
            reply?.replyId ?:"")
        val inputData = viewModel.getInputData(inputId)
        InputDialogActivity.showInput(
            launcher, context,
            inputData?.text ?: "",
            null,
            reply?.commentId ?: "",
            reply?.replyId ?: "",
            type = "2",
            atSid = reply?.fromSid ?: "",
            atNickName = reply?.fromNick ?: ""
        )
    }
}
