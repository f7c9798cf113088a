/*
 * Opens the input dialog for a reply, using the same prefill and empty-string fallbacks as the
 * comment action, but also passing the literal "2".
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.galdeza.providence.activity.InputDialogActivity
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel

class OpenReplyInputAction(
    private val viewModel: VerticalListVideoViewModel,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val inputData = viewModel.getInputData(viewModel.currentInputId)
        val text = inputData?.text ?: ""
        val contentId = inputData?.toFirstId ?: viewModel.currentContentId ?: ""
        val replyId = inputData?.toSecondId ?: ""
        val level = inputData?.toLevel ?: ""
        val receiverId = inputData?.uid ?: ""
        val receiverName = inputData?.uname ?: ""
        // Here showInput is called with the launcher as its receiver and with positional
        // arguments, so their order must match its parameter list.
        with(InputDialogActivity) {
            launcher.showInput(
                context,
                text,
                "2",
                contentId,
                replyId,
                level,
                receiverId,
                receiverName
            )
        }
    }
}
