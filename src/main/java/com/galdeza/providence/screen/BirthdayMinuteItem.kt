/*
 * Renders one minute cell of a scrolling birthday picker. On a tap it stores that minute and
 * reports the full date-time string built from the shared year, month, day and hours states. It
 * follows the same flow as the hour cell, but its label never carries the trailing colon. The cell
 * is highlighted while its row index equals the current minute, and reading that state makes
 * Compose redraw it when the minute changes.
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

class BirthdayMinuteItem(
    private val enabled: Boolean,
    private val birthdayMinute: MutableState<Int>,
    private val birthdayMonth: MutableState<Int>,
    private val birthdayDay: MutableState<Int>,
    private val birthdayHours: MutableState<Int>,
    private val selectChange: (String) -> Unit,
    private val birthdayYear: MutableState<Int>,
    private val showTag: Boolean,
    private val textSize: TextUnit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        TextButton(onClick = {
            birthdayMinute.value = index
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
                text = "${if (index < 10) "0" else ""}$index",
                color = if (index == birthdayMinute.value) Color(0xFF0066FE) else Color(0xFF3C3C3C),
                textAlign = TextAlign.Center,
                fontSize = textSize
            )
        }
    }
}
