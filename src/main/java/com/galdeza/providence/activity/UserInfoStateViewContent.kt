/*
 * Composable content for a nickname input: a scrolling column holding one edit row and a short
 * hint below it. Both MutableStates belong to the caller. Edits typed here are visible to the
 * caller, and a buttonEnabled value set by the caller locks the row.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galdeza.providence.screen.UserInfoEditItemView

class UserInfoStateViewContent(
    private val text: MutableState<String>,
    private val buttonEnabled: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(
                    start = 15.dp, top = 0.dp, end = 15.dp, bottom = 30.dp
                ),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // The label is left empty. Every change is written straight into text, and that write
            // recomposes this row with the new value.
            UserInfoEditItemView(
                "",
                text.value,
                enabled = buttonEnabled.value,
                onChangeValue = { value ->
                    text.value = value
                })
            // Static hint stating the 20-character nickname limit, shown in 12 sp grey text
            // indented under the row.
            Text(
                "昵称提示：昵称最多输入20个字",
                modifier = Modifier.padding(start = 10.dp, top = 8.dp),
                fontSize = 12.sp, color = Color(0xFF464646)
            )
        }
    }
}
