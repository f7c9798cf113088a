/*
 * Builds one selectable month entry for a lazy list in a birthday picker. A tap writes the chosen
 * month into shared state. It then reads the day, hour, minute and year states to build a date
 * string, which it hands to selectChange. The label is highlighted when its month equals the
 * shared month state, so a tap both reports the new date and moves the highlight on recomposition.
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

class BirthdayMonthItem(
    private val enabled: Boolean,
    private val birthdayMonth: MutableState<Int>,
    private val birthdayDay: MutableState<Int>,
    private val birthdayHours: MutableState<Int>,
    private val birthdayMinute: MutableState<Int>,
    private val selectChange: (String) -> Unit,
    private val birthdayYear: MutableState<Int>,
    private val showTime: Boolean,
    private val showTag: Boolean,
    private val textSize: TextUnit
) {

    @Composable
    fun ItemContent(scope: LazyItemScope, index: Int) {
        // List indices start at zero, so index 0 is month 1 and index 11 is month 12.
        val month = index + 1
        var birthdayMonthString = ""
        var birthdayDayString = ""
        var birthdayHoursString = ""
        var birthdayMinuteString = ""
        // A disabled TextButton does not run onClick, so nothing changes while enabled is false.
        // The month is stored before the strings are built, so the reported date already carries
        // the new month.
        TextButton(onClick = {
            birthdayMonth.value = month
            birthdayMonthString =
                if (birthdayMonth.value < 10) "0" + birthdayMonth.value else {
                    // Values below 10 get a leading zero and larger values are used as is, so 3
                    // becomes "03" while 12 stays "12". The day, hour and minute fields follow the
                    // same rule.
                    birthdayMonth.value.toString()
                }
            birthdayDayString =
                if (birthdayDay.value < 10) "0" + birthdayDay.value else {
                    birthdayDay.value.toString()
                }
            birthdayHoursString =
                if (birthdayHours.value < 10) "0" + birthdayHours.value else {
                    birthdayHours.value.toString()
                }
            birthdayMinuteString =
                if (birthdayMinute.value < 10) "0" + birthdayMinute.value else {
                    // Example: year 1990, month 3, day 7, hour 9 and minute 5 give "1990-03-07
                    // 09:05" with showTime, or "1990-03-07" without it.
                    birthdayMinute.value.toString()
                }
            val showTimeString =
                if (showTime) " " + birthdayHoursString + ":" + birthdayMinuteString else ""
            selectChange(birthdayYear.value.toString() + "-" + birthdayMonthString + "-" + birthdayDayString + showTimeString)
        }, enabled = enabled) {
            // The label uses the highlight colour only when this month equals the shared month
            // state, and appends a month suffix when showTag is set.
            Text(
                modifier = Modifier.fillMaxWidth(),
                color = if (month == birthdayMonth.value) Color(0xFF0066FE) else Color(0xFF3C3C3C),
                fontSize = textSize,
                text = month.toString() + if (showTag) "月" else "",
                textAlign = TextAlign.Center,
            )
        }
    }
}
