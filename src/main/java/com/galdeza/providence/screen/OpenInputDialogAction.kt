/*
 * Opens the input dialog activity through the given result launcher, prefilled from the input data
 * the view model stores for its current input id.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.galdeza.providence.activity.InputDialogActivity
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel

internal class OpenInputDialogAction(
  private val viewModel: VerticalListVideoViewModel,
  private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
  private val context: Context,
  private val isInFullScreen: Boolean,
) : () -> Unit {
  override fun invoke() {
    val inputData = viewModel.getInputData(inputId = viewModel.currentInputId)
    InputDialogActivity.showInput(
      launcher = activityResultLauncher,
      context = context,
      inputText = inputData?.text ?: "",
      toFirstId = inputData?.toFirstId ?: viewModel.currentContentId ?: "",
      toSecondId = inputData?.toSecondId ?: "",
      toLevel = inputData?.toLevel ?: "",
      toUserId = inputData?.uid ?: "",
      toUserName = inputData?.uname ?: "",
      screenOrientation = if (isInFullScreen) 1 else 0
    )
  }
}
