/*
 * Opens the comment input screen through the given launcher, prefilled from the saved input data
 * for the current input id.
 */
package com.galdeza.providence.activity

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

suspend fun VodVideoAct.showInputAfterLogin(showInputLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
    initCommentParams()
    val inputData = listVideoViewModel.getInputData(listVideoViewModel.currentInputId)
    // Without saved data, text and reply fields are empty and the first target id falls back to
    // the current content id, then empty.
    InputDialogActivity.showInput(
        showInputLauncher,
        this,
        inputData?.text ?: "",
        maxInputLength = null,
        toFirstId = inputData?.toFirstId ?: listVideoViewModel.currentContentId ?: "",
        toSecondId = inputData?.toSecondId ?: "",
        toLevel = inputData?.toLevel ?: "",
        uid = inputData?.uid ?: "",
        uname = inputData?.uname ?: ""
    )
}
