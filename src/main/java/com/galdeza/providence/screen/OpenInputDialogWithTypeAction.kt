/*
 * Launches the same input dialog as OpenInputDialogAction, with the same fallbacks, but also
 * passes fromPage as "2".
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.galdeza.providence.activity.InputDialogActivity
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel

internal class OpenInputDialogWithTypeAction(
  private val viewModel: VerticalListVideoViewModel,
  private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
  private val context: Context,
  private val isInFullScreen: Boolean,
) : () -> Unit {
  override fun invoke() {
    // The input data is looked up by the view model's current input id on each invocation, so it
    // reflects whatever that id holds at that moment.
    val inputData = viewModel.getInputData(inputId = viewModel.currentInputId)
    InputDialogActivity.showInput(
      launcher = activityResultLauncher,
      context = context,
      inputText = inputData?.text ?: "",
      fromPage = "2",
      toFirstId = inputData?.toFirstId ?: viewModel.currentContentId ?: "",
      toSecondId = inputData?.toSecondId ?: "",
      toLevel = inputData?.toLevel ?: "",
      toUserId = inputData?.uid ?: "",
      toUserName = inputData?.uname ?: "",
      screenOrientation = if (isInFullScreen) 1 else 0
    )
  }
}
