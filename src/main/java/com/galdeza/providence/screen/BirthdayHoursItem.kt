/*
 * Renders one hour cell of a scrolling birthday picker and reports the full date-time string when
 * it is tapped. It shares the year, month, day, hours and minute MutableState holders with the
 * other picker cells. A tap writes only the hour and reads the rest at that moment. Unlike the day
 * cell, the row index is the hour itself, and the time part is always included.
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

class BirthdayHoursItem(
    private val enabled: Boolean,
    private val birthdayHours: MutableState<Int>,
    private val birthdayMonth: MutableState<Int>,
    private val birthdayDay: MutableState<Int>,
    private val birthdayMinute: MutableState<Int>,
    private val selectChange: (String) -> Unit,
    private val birthdayYear: MutableState<Int>,
    private val showTag: Boolean,
    private val textSize: TextUnit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        TextButton(onClick = {
            birthdayHours.value = index
            selectChange(
                "${birthdayYear.value}-${
                    if (birthdayMonth.value < 10) "0${birthdayMonth.value}" else "${birthdayMonth.value}"
                }-${
                    if (birthdayDay.value < 10) "0${birthdayDay.value}" else "${birthdayDay.value}"
                } ${
                    if (birthdayHours.value < 10) "0${birthdayHours.value}" else "${
                        birthdayHours.value
                    }"
                }:${
                    if (birthdayMinute.value < 10) "0${birthdayMinute.value}" else "${
                        birthdayMinute.value
                    }"
                }"
            )
        }, enabled = enabled) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = "${if (index < 10) "0" else ""}$index${if (showTag) ":" else ""}",
                color = if (index == birthdayHours.value) Color(0xFF0066FE) else Color(0xFF3C3C3C),
                textAlign = TextAlign.Center,
                fontSize = textSize
            )
        }
    }
}
