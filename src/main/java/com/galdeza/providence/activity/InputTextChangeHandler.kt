/*
 * Copies text-field edits into two shared states, the text and the selection, and rejects any
 * value longer than 200 characters.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.galdeza.core.songLE

private class InputTextChangeHandler(
    private val sendText: MutableState<String>,
    private val sendTextRange: MutableState<TextRange>
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        // An over-long edit returns early without updating either state, so the field keeps its
        // previous text and selection. A value of exactly 200 characters is still accepted.
        if (value.text.length > 200) {
            "输入的内容过长".songLE()
            return
        }
        sendText.value = value.text
        sendTextRange.value = value.selection
    }
}
