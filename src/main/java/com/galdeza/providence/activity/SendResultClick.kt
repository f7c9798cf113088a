/*
 * Click counterpart of SendResultAction: it builds the same Intent with identical keys and values,
 * sets it as the OK result and finishes the activity, so both send paths return the same data.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.MutableState

private class SendResultClick(
    private val activity: InputDialogActivity,
    private val sendType: MutableState<String>,
    private val sendText: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // sendText is read as it stands when the click happens; nothing is trimmed or checked
        // here, so an empty string is returned as is.
        val result = Intent()
        result.putExtra("input_action", 1)
        result.putExtra("input_type", sendType.value)
        result.putExtra("input_text", sendText.value )
        result.putExtra("input_to_first_id", activity.viewModel.toFirstId)
        result.putExtra("input_to_second_id", activity.viewModel.toSecondId)
        result.putExtra("input_to_level", activity.viewModel.toLevel)
        result.putExtra("input_to_uid", activity.viewModel.toUId)
        result.putExtra("input_to_uname", activity.viewModel.toUName)
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }
}
