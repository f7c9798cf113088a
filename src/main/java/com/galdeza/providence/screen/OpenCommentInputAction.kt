/*
 * Opens the input dialog for a top-level comment, prefilled from the view model's stored input for
 * the current input id. Each missing field becomes an empty string, so the dialog gets no nulls.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.galdeza.providence.activity.InputDialogActivity
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel

class OpenCommentInputAction(
    private val viewModel: VerticalListVideoViewModel,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val inputData = viewModel.getInputData(viewModel.currentInputId)
        val text = inputData?.text ?: ""
        // The target id falls back from the input's toFirstId to the view model's current content
        // id, then to empty. For example, with no stored input and content id "c1", the result is
        // "c1".
        val contentId = inputData?.toFirstId ?: viewModel.currentContentId ?: ""
        val replyId = inputData?.toSecondId ?: ""
        val level = inputData?.toLevel ?: ""
        val receiverId = inputData?.uid ?: ""
        val receiverName = inputData?.uname ?: ""
        // The reply type is left at its default for a plain comment
        InputDialogActivity.showInput(
            launcher,
            context,
            text,
            toFirstId = contentId,
            toSecondId = replyId,
            toLevel = level,
            uid = receiverId,
            uname = receiverName
        )
    }
}
