/*
 * Shows a date picker inside a modal bottom sheet and hands the chosen value back as a formatted
 * string. BirthdayBottomSheet keeps the current selection in saveable state and wraps the picker
 * in BottomSheetContent. It passes that selection to rightClick when the confirm action fires.
 * ShowBirthdayBottomSheetView parses the starting string once into year, month, day, hour and
 * minute state and draws one scrolling column per field; each tap reports the rebuilt string
 * through onSelect, which writes it back to the outer state. A LaunchedEffect keyed on year and
 * month keeps the day inside the month and scrolls the day column to it.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galdeza.core.util.DateTimeUtils
import com.galdeza.providence.activity.user_info_bottom_height
import com.galdeza.ui.components.BottomSheetContent
import com.galdeza.ui.components.ToastContent
import com.nlf.calendar.Solar
import com.nlf.calendar.SolarYear
import com.nlf.calendar.util.SolarUtil

import java.util.Date

import kotlinx.coroutines.launch

/**
 * Hosts the picker in a sheet. rightClick gets "year-MM-dd", or "year-MM-dd HH:mm" when showTime
 * is on, once any field has been tapped, and the birthday argument unchanged if nothing was
 * tapped. first is the earliest listed year and later adds years past the current one.
 * updateButtonEnable goes to BottomSheetContent as rightClickEnable and also turns off scrolling
 * and tapping in every column.
 */
@Composable
fun BirthdayBottomSheet(
    state: SnackbarHostState? = null,
    updateButtonEnable: Boolean = true,
    title: String = "选择生日",
    first: Int = 1901,
    showTag: Boolean = false,
    later: Int = 0, /* 往后的时间 */
    birthday: String,
    showTime: Boolean = false,
    textSize: TextUnit = 18.sp,
    goBack: () -> Unit,
    rightClick: (String) -> Unit,
) {

    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState()

    // Hides the sheet first and calls goBack only after the hide coroutine completes and the sheet
    // is no longer visible, so goBack runs after the hide animation. It is used only for dismiss
    // requests, while the sheet's own onClose calls goBack at once.
    val onClose: () -> Unit = {
        coroutineScope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            if (!sheetState.isVisible) {
                goBack()
            }
        }
    }

    // Holds the picked value: it starts from birthday, is kept across activity recreation by
    // rememberSaveable, and is replaced by every onSelect from the picker.
    var selectBirthdayState by rememberSaveable { mutableStateOf(birthday) }


    BottomSheetContent(
        title = title,
        sheetState = sheetState,
        rightText = "确定",
        rightClick = { rightClick(selectBirthdayState) },
        rightClickEnable = updateButtonEnable,
        onClose = { goBack() },
        onDismissRequest = onClose,
    ) {
        // Picker and optional toast share one Box aligned to the bottom center and padded above
        // the navigation bar, so the toast draws over the bottom of the picker.
        Box(modifier = Modifier.navigationBarsPadding(), contentAlignment = Alignment.BottomCenter) {
            // Receives selectBirthdayState, but the picker reads it only on first composition
            // because its fields are remembered, so after recreation it starts from the last
            // picked value rather than the original birthday.
            ShowBirthdayBottomSheetView(
                selectBirthdayState,
                first,
                later,
                textSize, showTime, showTag,
                updateButtonEnable) {
                selectBirthdayState = it
            }
            // The toast is shown only when a SnackbarHostState is supplied.
            state?.run {
                ToastContent(Modifier, this)
            }
        }
    }
}

/**
 * Date picker, with optional time columns, built from lazy columns. Every tap updates one
 * remembered field and reports the whole value through onSelect. Only the day column is scrolled
 * by code, after a year or month change.
 */
@Composable
private fun ShowBirthdayBottomSheetView(birthday: String,
                                first: Int = 1901,
                                later: Int = 0,/* 往后的时间 */
                                textSize: TextUnit = 18.sp,
                                showTime: Boolean = false,
                                showTag: Boolean = false,
                                updateButtonEnable: Boolean,
                                onSelect: (String) -> Unit) {

    // Parses the incoming string through DateTimeUtils with showTime passed along, then splits it
    // with Solar. This runs on every recomposition, but only the first result seeds the remembered
    // fields below.
    val solar = Solar(Date(DateTimeUtils.stringToLong(birthday, showTime)))
    var birthdayYear by remember { mutableStateOf(solar.year) }
    var birthdayMonth by remember { mutableStateOf(solar.month) }
    var birthdayDay by remember { mutableStateOf(solar.day) }
    var changeHour by remember { mutableStateOf(solar.hour) }
    var changeMin by remember { mutableStateOf(solar.minute) }

    // Number of rows in the year column, from first through the current year plus later; with
    // first 1901 and later 2 it lists every year from 1901 to two years past the current one.
    val year = SolarYear().year - first + 1 + later
    // Days in the selected month, used as the day column's row count; the effect below recomputes
    // it when year or month changes.
    var countDays by remember { mutableStateOf(SolarUtil.getDaysOfMonth(birthdayYear, birthdayMonth)) }

    // Initial scroll indexes put each selected value in the top row: with first 1901, year 1950
    // maps to index 49, month 5 to index 4 and day 17 to index 16. Hour and minute indexes equal
    // their values because those columns start at 0.
    val yearState = rememberLazyListState(birthdayYear - first)
    val monthState = rememberLazyListState(birthdayMonth - 1)
    val dayListState = rememberLazyListState(birthdayDay - 1)
    val hourState = rememberLazyListState(changeHour)
    val minuteState = rememberLazyListState(changeMin)

    // Keep the selected day within the month and scroll the day list to it
    LaunchedEffect(birthdayYear, birthdayMonth) {
        // Runs on first composition and after each year or month change.
        countDays = SolarUtil.getDaysOfMonth(birthdayYear, birthdayMonth)
        // Clamps a day that the new month lacks: picking month 2 of 2021 while day 31 is selected
        // gives 28 days, so the day becomes 28.
        if (countDays < birthdayDay) {
            birthdayDay = countDays
            // The year or month tap has already reported the unclamped value, such as day 31 in
            // month 2; this second call replaces it with the clamped one.
            onSelect(
                if (showTime) "%d-%02d-%02d %02d:%02d".format(birthdayYear, birthdayMonth, birthdayDay, changeHour, changeMin)
                else "%d-%02d-%02d".format(birthdayYear, birthdayMonth, birthdayDay)
            )
        }
        // Brings the possibly clamped day to the top of the day column; on first composition it is
        // already there.
        dayListState.animateScrollToItem(birthdayDay - 1)
    }

    // Thin divider line above the columns.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(0.5.dp)
            .background(Color(0xFFE6E6E6))
        )

    // With showTime off, two 0.1 spacers flank the 0.8 inner row so the three date columns sit
    // centered. With it on, the inner row is the only weighted child and takes the full width.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(user_info_bottom_height), horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        if (!showTime) {
            Box(modifier = Modifier
                .weight(0.1f)
                .fillMaxSize())
        }

        Row(
            modifier = Modifier
                .weight(0.8f)
                .fillMaxWidth()
                .height(user_info_bottom_height)
        ) {
            // Weights are shared within the inner row. With time the five weights add to 1.0;
            // without it the three 0.21 weights split the row into equal thirds.
            Box(modifier = Modifier
                .weight(if (showTime) 0.27f else 0.21f)
                .fillMaxSize()) {
                LazyColumn(
                    modifier = Modifier.padding(),
                    state = yearState,
                    userScrollEnabled = updateButtonEnable
                ) {
                    // Row i shows year first + i, and keys are the year values, so they stay
                    // unique.
                    items(
                        count = year,
                        key = { first + it },
                        contentType = { 0 },
                    ) { index ->
                        val item = first + index
                        // The selected entry is drawn black and the rest gray; showTag adds the
                        // unit character after the number.
                        Text(
                            text = if (showTag) "${item}年" else "$item",
                            fontSize = textSize,
                            color = if (item == birthdayYear) Color.Black else Color.Gray,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(enabled = updateButtonEnable) {
                                    // The tap changes only the year; the effect above then
                                    // rechecks the day against the new month length.
                                    birthdayYear = item
                                    onSelect(
                                        if (showTime) "%d-%02d-%02d %02d:%02d".format(birthdayYear, birthdayMonth, birthdayDay, changeHour, changeMin)
                                        else "%d-%02d-%02d".format(birthdayYear, birthdayMonth, birthdayDay)
                                    )
                                }
                        )
                    }
                }
            }


            Box(modifier = Modifier
                .weight(0.21f)
                .fillMaxSize()) {
                LazyColumn(
                    modifier = Modifier.padding(),
                    state = monthState,
                    userScrollEnabled = updateButtonEnable
                ) {
                    items(
                        count = 12,
                        key = { it + 1 },
                        contentType = { 0 },
                    ) { index ->
                        val item = index + 1
                        Text(
                            text = if (showTag) "${item}月" else "$item",
                            fontSize = textSize,
                            color = if (item == birthdayMonth) Color.Black else Color.Gray,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(enabled = updateButtonEnable) {
                                    // Same pattern for months 1 to 12; changing the month also
                                    // triggers the day clamp.
                                    birthdayMonth = item
                                    onSelect(
                                        if (showTime) "%d-%02d-%02d %02d:%02d".format(birthdayYear, birthdayMonth, birthdayDay, changeHour, changeMin)
                                        else "%d-%02d-%02d".format(birthdayYear, birthdayMonth, birthdayDay)
                                    )
                                }
                        )
                    }
                }
            }



            Box(modifier = Modifier
                .weight(0.21f)
                .fillMaxSize()) {
                LazyColumn(
                    modifier = Modifier.padding(),
                    state = dayListState,
                    userScrollEnabled = updateButtonEnable
                ) {
                    // Row count follows countDays, so after a switch to a shorter month the later
                    // days drop out of the list.
                    items(
                        count = countDays,
                        key = { it + 1 },
                        contentType = { 0 },
                    ) { index ->
                        val item = index + 1
                        Text(
                            text = if (showTag) "${item}日" else "$item",
                            fontSize = textSize,
                            color = if (item == birthdayDay) Color.Black else Color.Gray,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(enabled = updateButtonEnable) {
                                    // Picking a day needs no clamp because only days of the
                                    // current month are listed.
                                    birthdayDay = item
                                    onSelect(
                                        if (showTime) "%d-%02d-%02d %02d:%02d".format(birthdayYear, birthdayMonth, birthdayDay, changeHour, changeMin)
                                        else "%d-%02d-%02d".format(birthdayYear, birthdayMonth, birthdayDay)
                                    )
                                }
                        )
                    }
                }
            }

            // Hour and minute columns exist only with showTime, so their taps always report the
            // long format.
            if (showTime) {
                Box(modifier = Modifier
                    .weight(0.16f)
                    .fillMaxSize()) {
                    LazyColumn(
                        modifier = Modifier.padding(),
                        state = hourState,
                        userScrollEnabled = updateButtonEnable
                    ) {
                        // Hours are listed 0 to 23 by index, with keys one above the shown value.
                        items(
                            count = 24,
                            key = { it + 1 },
                            contentType = { 0 },
                        ) { index ->
                            Text(
                                text = if (showTag) "${index}时" else "$index",
                                fontSize = textSize,
                                color = if (index == changeHour) Color.Black else Color.Gray,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(enabled = updateButtonEnable) {
                                        changeHour = index
                                        // Reports the full value with the new hour and the current
                                        // date fields.
                                        onSelect("%d-%02d-%02d %02d:%02d".format(birthdayYear, birthdayMonth, birthdayDay, changeHour, changeMin))
                                    }
                            )
                        }
                    }
                }

                Box(modifier = Modifier
                    .weight(0.15f)
                    .fillMaxSize()) {
                    LazyColumn(
                        modifier = Modifier.padding(),
                        state = minuteState,
                        userScrollEnabled = updateButtonEnable
                    ) {
                        // Minutes 0 to 59, laid out like the hour column.
                        items(
                            count = 60,
                            key = { it + 1 },
                            contentType = { 0 },
                        ) { index ->
                            Text(
                                text = if (showTag) "${index}分" else "$index",
                                fontSize = textSize,
                                color = if (index == changeMin) Color.Black else Color.Gray,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(enabled = updateButtonEnable) {
                                        changeMin = index
                                        // Reports the full value with the new minute.
                                        onSelect("%d-%02d-%02d %02d:%02d".format(birthdayYear, birthdayMonth, birthdayDay, changeHour, changeMin))
                                    }
                            )
                        }
                    }
                }
            }
        }

        // Right-hand spacer matching the left one when only the date is shown.
        if (!showTime) {
            Box(modifier = Modifier
                .weight(0.1f)
                .fillMaxSize())
        }
    }
}
