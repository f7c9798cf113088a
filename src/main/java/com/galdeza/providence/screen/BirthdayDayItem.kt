/*
 * Renders one day cell of a scrolling birthday picker and reports the full date string whenever
 * that day is tapped. The year, month, day, hours and minute live in MutableState holders shared
 * with the caller. A tap writes only the day and reads the other parts as they stand at that
 * moment. Because the cell reads birthdayDay.value while composing, Compose redraws its highlight
 * when the day changes anywhere.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

/**
 * One instance can serve every row of a lazy list, since the row index arrives with each call.
 */
class BirthdayDayItem(
    private val enabled: Boolean,
    private val birthdayDay: MutableState<Int>,
    private val birthdayMonth: MutableState<Int>,
    private val birthdayHours: MutableState<Int>,
    private val birthdayMinute: MutableState<Int>,
    private val selectChange: (String) -> Unit,
    private val birthdayYear: MutableState<Int>,
    private val showTime: Boolean,
    private val showTag: Boolean,
    private val textSize: TextUnit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // List indices start at zero and days start at one, so row 0 shows and selects day 1.
        val i = index + 1
        TextButton(onClick = {
            birthdayDay.value = i
            selectChange(
                "${birthdayYear.value}-${
                    if (birthdayMonth.value < 10) "0${birthdayMonth.value}" else "${birthdayMonth.value}"
                }-${
                    if (birthdayDay.value < 10) "0${birthdayDay.value}" else "${birthdayDay.value}"
                }${
                    if (showTime) {
                        " ${
                            if (birthdayHours.value < 10) "0${birthdayHours.value}" else "${
                                birthdayHours.value
                            }"
                        }:${
                            if (birthdayMinute.value < 10) "0${birthdayMinute.value}" else "${
                                birthdayMinute.value
                            }"
                        }"
                    } else {
                        ""
                    }
                }"
            )
        }, enabled = enabled) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = "${if (i < 10) "0" else ""}$i${if (showTag) ":" else ""}",
                color = if (i == birthdayDay.value) Color(0xFF0066FE) else Color(0xFF3C3C3C),
                textAlign = TextAlign.Center,
                fontSize = textSize
            )
        }
    }
}
