/*
 * Renders one centred day number for a birthday picker row. The number is drawn in the highlight
 * colour when it matches the shared selected-day state, and can be followed by a day suffix.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

class BirthdayDayLabel(
    private val day: Int,
    private val showTag: Boolean,
    private val birthdayDay: MutableState<Int>,
    private val textSize: TextUnit
) {

    /**
     * Reading birthdayDay.value here subscribes this composable to that state, so the highlight
     * moves when another day is selected.
     */
    @Composable
    fun Label(scope: RowScope) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            color = if (day == birthdayDay.value) Color(0xFF0066FE) else Color(0xFF3C3C3C),
            fontSize = textSize,
            text = day.toString() + if (showTag) "日" else "",
            textAlign = TextAlign.Center,
        )
    }
}
