/*
 * Click handler that opens the input activity to answer a reply, prefilled with any draft the view
 * model holds for it. The draft lookup and the launched input use the same comment id and reply
 * id. Level "2" marks a reply-to-reply target.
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

internal class VodVideoCommentInputReplyClick(private val viewModel: VerticalListVideoViewModel, private val reply: ShortVideoCommentReplyItem?, private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>, private val context: Context) : () -> Unit {
    override fun invoke() {
        // Missing ids become empty strings, and a missing draft gives empty text.
        val inputData = viewModel.getInputData(InputId(reply?.commentId.orEmpty(), reply?.replyId.orEmpty()))
        // The with block brings showInput from InputDialogActivity's companion scope into reach.
        // The result returns through activityResultLauncher.
        with(InputDialogActivity) {
            activityResultLauncher.showInput(context, text = inputData?.text.orEmpty(), toFirstId = reply?.commentId.orEmpty(), toSecondId = reply?.replyId.orEmpty(), toLevel = "2", toUId = reply?.fromSid.orEmpty(), toUName = reply?.fromNick.orEmpty())
        }
    }
}
