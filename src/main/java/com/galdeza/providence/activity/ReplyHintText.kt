/*
 * Composable placeholder for the input field whose text depends on the view model's toUName: a
 * fixed prompt when the name is blank, otherwise a reply prefix followed by that name.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

private class ReplyHintText(
    private val activity: InputDialogActivity
) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(`$composer`: Composer, `$changed`: Int, ) {
        // isBlank treats empty and whitespace-only names alike, so a name of "  " still shows the
        // fixed prompt.
        Text(
            text = if (activity.viewModel.toUName.isBlank()) "我来说一下...(不超过200字)" else "回复 @" + activity.viewModel.toUName,
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF999999),
            fontSize = 15.sp,
            textAlign = TextAlign.Start
        )
    }
}
