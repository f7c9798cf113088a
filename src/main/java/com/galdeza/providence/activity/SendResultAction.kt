/*
 * Keyboard-action handler that returns the composed reply to the caller. It packs the typed text,
 * its type and the view model's reply-target fields into an Intent, sets that Intent as the OK
 * result and finishes the activity.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState

private class SendResultAction(
    private val activity: InputDialogActivity,
    private val sendType: MutableState<String>,
    private val sendText: MutableState<String>
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        val result = Intent()
        // The extra keys and values match those in SendResultClick, so the keyboard path and the
        // click path produce identical results.
        result.putExtra("input_action", 1)
        result.putExtra("input_type", sendType.value)
        result.putExtra("input_text", sendText.value)
        result.putExtra("input_to_first_id", activity.viewModel.toFirstId)
        result.putExtra("input_to_second_id", activity.viewModel.toSecondId)
        result.putExtra("input_to_level", activity.viewModel.toLevel)
        result.putExtra("input_to_uid", activity.viewModel.toUId)
        result.putExtra("input_to_uname", activity.viewModel.toUName)
        // setResult has to be called before finish, so that the result is delivered when the
        // activity closes.
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }
}
