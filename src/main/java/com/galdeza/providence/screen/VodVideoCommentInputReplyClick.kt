package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.galdeza.data.net.bean.ShortVideoCommentReplyItem
import com.galdeza.providence.activity.InputDialogActivity
import com.galdeza.providence.viewmodel.InputId
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel

private class VodVideoCommentInputReplyClick(private val viewModel: VerticalListVideoViewModel, private val reply: ShortVideoCommentReplyItem?, private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>, private val context: Context) : () -> Unit {
    override fun invoke() {
        // Draft text is looked up by the same comment/reply id pair passed to the dialog, so
        // reopening restores unsent input.
        val inputData = viewModel.getInputData(InputId(reply?.commentId.orEmpty(), reply?.replyId.orEmpty()))
        with(InputDialogActivity) {
            // Addressed to the reply's author via fromSid and fromNick; missing values are sent as
            // empty strings.
            activityResultLauncher.showInput(context, content = inputData?.text.orEmpty(), commentSid = reply?.commentId.orEmpty(), topicSid = reply?.replyId.orEmpty(), location = "2", toId = reply?.fromSid.orEmpty(), toName = reply?.fromNick.orEmpty())
        }
    }
}
