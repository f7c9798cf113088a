/*
 * Packs the chosen input type, the text and the view model's target fields into a result Intent,
 * returns it with RESULT_OK and closes the activity.
 */
package com.galdeza.providence.activity

import android.app.Activity.RESULT_OK
import android.content.Intent
import androidx.compose.runtime.MutableState

internal class SendResultAction(private val activity: InputDialogActivity, private val sendType: MutableState<String>, private val sendText: MutableState<String>) :
    () -> Unit {
    override fun invoke() {
        val intent = Intent()
        intent.putExtra("input_action", 1)
        intent.putExtra("input_type", sendType.value)
        intent.putExtra("input_text", sendText.value)
        intent.putExtra("input_to_first_id", activity.viewModel.toFirstId)
        intent.putExtra("input_to_second_id", activity.viewModel.toSecondId)
        intent.putExtra("input_to_level", activity.viewModel.toLevel)
        intent.putExtra("input_to_uid", activity.viewModel.toUId)
        intent.putExtra("input_to_uname", activity.viewModel.toUName)
        // setResult must run before finish so the caller receives this Intent rather than a
        // cancelled result.
        activity.setResult(RESULT_OK, intent)
        activity.finish()
    }
}
