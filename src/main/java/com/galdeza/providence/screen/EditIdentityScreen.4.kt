/*
 * Renders one form entry of an InformationItem, choosing its widgets from the string code in
 * inputType, and writes every user choice back into that same item. User input lives in saveable
 * Compose state seeded from the item's fields. Keyed LaunchedEffects copy each state value into
 * the item when it changes, so the caller reads results from the item objects it passed in. Date
 * groups (type "10" with date-shaped children) get a column of start, end and long-term rows. All
 * other types go through one UserInfoView whose arguments are switched on the type code, and
 * checkPositions links the shown check boxes to entries in the check state list.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.InformationItem
import com.galdeza.providence.AppConfig

// Positions among the type "11" children of the entries shown as check boxes.
private fun checkPositions(item: InformationItem): List<Int> {
    // Positions count only among type "11" children, matching how the checks list in ItemView is
    // indexed, not the full children list.
    val elevens = item.children?.filter { it.inputType == "11" }.orEmpty()
    // Example: for three type "11" children where only the first and third have input true and a
    // name, this returns [0, 2], so on-screen check box 1 maps to checks[2].
    return elevens.indices.filter { elevens[it].input == true && elevens[it].name != null }
}

/**
 * index and count only decide whether a divider follows this entry, flag forces the subtitle below
 * the row, and message replaces the edit text when its code equals the item's authInfoId.
 */
@Composable
fun ItemView(
    modifier: Modifier = Modifier,
    item: InformationItem,
    index: Int,
    count: Int,
    flag: Boolean = false,
    focusRequester: FocusRequester,
    message: ErrorMessage<Unit>?
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Index of the chosen child, passed to BottomSelectView together with show, which is the flag
    // that sheet reads for visibility.
    val select = rememberSaveable { mutableStateOf(item.select) }
    val show = rememberSaveable { mutableStateOf(false) }
    val showStartDatePicker = rememberSaveable { mutableStateOf(false) }
    val showEndDatePicker = rememberSaveable { mutableStateOf(false) }
    // A null item value starts the edit field as an empty string.
    val edit = rememberSaveable { mutableStateOf(item.value ?: "") }

    // 1: one date, 2: start and end date, 3: start and end date plus a long-term switch
    val timeCount = item.takeIf { it.inputType == "10" }?.let { group ->
        val first = group.children?.getOrNull(0)?.inputType
        // A group counts as a date group only for one of three exact child shapes; for example,
        // children typed 12, 12, 12 give 0 because the third must be type "11".
        when {
            group.children?.size == 1 && first == "12" -> 1
            group.children?.size == 2 && first == "12" && group.children?.get(1)?.inputType == "12" -> 2
            group.children?.size == 3 && first == "12" && group.children?.get(1)?.inputType == "12" && group.children?.getOrNull(2)?.inputType == "11" -> 3
            else -> 0
        }
    } ?: 0
    // True for a type "10" group that is not a date group and has at least one type "11" child;
    // those children become check boxes.
    val hasSelect = timeCount == 0 && item.inputType == "10" && (item.children?.size ?: 0) > 0 &&
        (item.children?.count { it.inputType == "11" } ?: 0) > 0
    var checks by rememberSaveable {
        mutableStateOf(
            (if (hasSelect) {
                // Starts from the saved item.selects, or otherwise one false per type "11" child,
                // and any other item gets an empty list. The effect below and checkPositions both
                // index this list as one entry per type "11" child.
                item.selects ?: item.children?.filter { it.inputType == "11" }?.map { false }
            } else {
                null
            } ?: mutableListOf()).toList()
        )
    }
    // Radio choice for type "9", seeded from the same item.select that the bottom sheet state
    // uses.
    var checkIndex by rememberSaveable { mutableStateOf(item.select ?: 0) }
    var checked by rememberSaveable { mutableStateOf(item.checked) }
    // Holds the first date of a date group (from selectTimes) or the value of a standalone type
    // "12" date; dates are kept with dot separators.
    var time1 by rememberSaveable { mutableStateOf(if (timeCount == 1 || timeCount == 2 || timeCount == 3) item.selectTimes?.getOrNull(0)?.value ?: "" else if (item.inputType == "12") item.value ?: "" else "") }
    var time2 by rememberSaveable { mutableStateOf(if (timeCount == 2 || timeCount == 3) item.selectTimes?.getOrNull(1)?.value ?: "" else "") }
    // The long-term switch is stored as the string "true" or "false" in the third selectTimes
    // entry.
    var timeCheck by rememberSaveable { mutableStateOf(timeCount == 3 && (item.selectTimes?.getOrNull(2)?.value ?: "") == "true") }

    // The select sheet is composed for any item with children; show decides whether it is visible.
    if (!item.children.isNullOrEmpty()) {
        BottomSelectView(item, select, show)
    }
    if (showStartDatePicker.value) {
        // The picker takes dash-separated dates while this screen keeps dots, so the value is
        // converted both ways; a blank result falls back to AppConfig.defDateString.
        BirthdayBottomSheet(
            title = "请选择日期",
            later = 50,
            birthday = time1.replace(".", "-"),
            goBack = { showStartDatePicker.value = false },
            rightClick = { time ->
                time1 = (if (time.isBlank()) AppConfig.defDateString else time).replace("-", ".")
                showStartDatePicker.value = false
            }
        )
    }
    // Same conversion as the start picker, writing the end date into time2.
    if (showEndDatePicker.value) {
        BirthdayBottomSheet(
            title = "请选择日期",
            later = 50,
            birthday = time2.replace(".", "-"),
            goBack = { showEndDatePicker.value = false },
            rightClick = { time ->
                time2 = (if (time.isBlank()) AppConfig.defDateString else time).replace("-", ".")
                showEndDatePicker.value = false
            }
        )
    }
    // This assignment runs during composition, so while the same message is passed in, each
    // recomposition sets the field back to the message text.
    if (message != null && message.code == item.authInfoId) {
        edit.value = message.message
    }

    // Each effect below runs on first composition and again only when its keys change, mutating
    // item in place.
    LaunchedEffect(checked) { item.checked = checked }
    // Stores the chosen index and the matching child; an out-of-range index stores null as
    // selectValue.
    LaunchedEffect(select.value) { select.value?.let { item.select = it; item.selectValue = item.children?.getOrNull(it) } }
    LaunchedEffect(edit.value) { item.value = edit.value }
    // The saved value is the name at checkIndex within the same filtered list shown as radioList,
    // so index and label agree.
    if (item.inputType == "9") LaunchedEffect(checkIndex) { item.select = checkIndex; item.value = item.children?.filter { it.inputType == "11" && it.input == true }?.mapNotNull { it.name }?.getOrNull(checkIndex) }
    // selectValues keeps the type "11" children whose entry in checks is true, using the same
    // positions as checks.
    if (hasSelect) LaunchedEffect(checks) { item.selects = checks.toMutableList(); item.selectValues = item.children?.filter { it.inputType == "11" }?.filterIndexed { i, _ -> checks[i] }?.toMutableList() }
    // Rebuilds selectTimes from the child templates with the current values, using a default
    // InformationItem for a missing child. All three copies are built, but only the first
    // timeCount of them are kept.
    if (timeCount != 0) LaunchedEffect(time1, time2, timeCheck) {
        val one = (item.children?.getOrNull(0) ?: InformationItem()).copy(value = time1)
        val two = (item.children?.getOrNull(1) ?: InformationItem()).copy(value = time2)
        val three = (item.children?.getOrNull(2) ?: InformationItem()).copy(value = if (timeCheck) "true" else "false")
        item.selectTimes = when (timeCount) { 1 -> mutableListOf(one); 2 -> mutableListOf(one, two); 3 -> mutableListOf(one, two, three); else -> mutableListOf() }
    }
    // A standalone type "12" date is saved directly into item.value.
    if (item.inputType == "12") LaunchedEffect(time1) { item.value = time1 }

    Row(
        modifier = modifier
            .defaultMinSize(minHeight = ButtonDefaults.MinHeight)
            .padding(horizontal = 0.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (timeCount != 1 && timeCount != 2 && timeCount != 3) {
            // Types 6 to 8 (or the flag) show the sub title below the row
            val showBottomSubTitle = (item.inputType?.toIntOrNull() ?: 0) in 6..8 || flag
            // Right-hand text: the selected child's name for type "3", the date for type "12", and
            // empty otherwise, with the placeholder shown while nothing is chosen.
            val content = when {
                item.inputType == "3" -> when {
                    item.children.isNullOrEmpty() -> ""
                    select.value != null -> item.children?.getOrNull(select.value!!)!!.name.toString()
                    else -> "请选择"
                }
                item.inputType != "12" -> ""
                else -> if (time1.isBlank()) "请选择" else time1
            }
            // Only type "11" gets a switch callback; other types pass null.
            val onSwitchChange: ((Boolean) -> Unit)? = if (item.inputType == "11") {
                { checked = it }
            } else {
                null
            }
            // Type "3" opens the select sheet and type "12" opens the start date picker; other
            // types get no click handler here.
            val onClick: (() -> Unit)? = when (item.inputType) {
                "3" -> { { show.value = true } }
                "12" -> { { showStartDatePicker.value = true } }
                else -> null
            }
            // Type "16" is multi-line but stays single-line while its length limit is 20 or less,
            // or absent (null counts as 0). Type "2" gets a number keyboard.
            UserInfoView(
                verticalPadding = 0.dp,
                title = item.name ?: "",
                titleSize = if (item.inputType != "13") 15.sp else 16.sp,
                required = item.inputType != "13" && item.nonEmpty == true,
                editText = if (item.inputType == "6" || item.inputType == "7" || item.inputType == "8" ||
                    item.inputType == "14" || item.inputType == "15"
                ) {
                    // Types 6, 7, 8, 14 and 15 receive the text without an edit state, while types
                    // 1, 2 and 16 get the editable state below.
                    if (edit.value.isBlank()) "" else edit.value
                } else {
                    null
                },
                inputType = item.inputType,
                content = content,
                contentColor = if (!item.children.isNullOrEmpty() && select.value != null || time1.isNotBlank()) {
                    // Because && binds tighter than ||, the dark colour applies when a child is
                    // selected or whenever time1 has text.
                    Color(0xFF333333)
                } else {
                    Color(0xFFC7C7C7)
                },
                subTitle = if (showBottomSubTitle) null else item.subTitle,
                bottomSubTitle = if (showBottomSubTitle) item.subTitle else null,
                editState = if (item.inputType == "1" || item.inputType == "2" || item.inputType == "16") edit else null,
                multiLine = item.inputType == "16",
                maxLength = item.length,
                singleLine = if (item.inputType == "16") (item.length ?: 0) <= 20 else true,
                minLines = 3,
                maxLines = 6,
                keyboardType = when (item.inputType) {
                    "1" -> KeyboardType.Text
                    "2" -> KeyboardType.Number
                    else -> KeyboardType.Text
                },
                editTextColor = Color(0xFF333333),
                hint = "请填写",
                hintColor = Color(0xFFC7C7C7),
                focusRequester = focusRequester,
                showArrow = item.inputType == "3" && !item.children.isNullOrEmpty() || item.inputType == "12",
                arrowStartPadding = 3.5.dp,
                arrowEndPadding = 0.dp,
                arrowSize = 13.dp,
                arrowTint = Color(0xFFC7C7C7),
                onClick = onClick,
                switchCheckedColor = Color(0xFF6E99F8),
                switchUncheckedColor = Color(0xAF6E99F8),
                showSwitch = item.inputType == "11",
                switchChecked = if (item.inputType == "11") checked ?: false else false,
                onSwitchChange = onSwitchChange,
                radioIndex = checkIndex,
                radioList = if (item.inputType == "9") {
                    // Radio labels are the names of type "11" children with input true; entries
                    // without a name are dropped.
                    item.children?.filter { it.inputType == "11" && it.input == true }?.mapNotNull { it.name }
                } else {
                    null
                },
                onRadioSelect = { checkIndex = it },
                checkList = checkPositions(item).mapNotNull { checks.getOrNull(it) },
                checkNames = if (hasSelect) {
                    // Labels come from the same filter checkPositions uses, so label n pairs with
                    // checkList entry n, and onCheckChange maps n back to its index in checks.
                    item.children?.filter { it.inputType == "11" && it.input == true }?.mapNotNull { it.name }
                } else {
                    null
                },
                onCheckChange = { value: Boolean, position: Int ->
                    val list = checks.toMutableList()
                    checkPositions(item).getOrNull(position)?.let { list[it] = value }
                    checks = list
                },
                onItemClick = { launchImagePicker(item, context) }
            )
        } else {
            // Date groups render one row per date and hide the end row while the long-term switch
            // is on.
            val name = item.name ?: ""
            Column {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A single date keeps the plain name; groups of two or three mark this row as
                    // the start.
                    UserInfoView(
                        verticalPadding = 0.dp,
                        title = if (timeCount == 1) name else name + "(开始)",
                        titleSize = 15.sp,
                        required = item.nonEmpty == true,
                        content = if (time1.isBlank()) "请选择" else time1,
                        contentColor = if (time1.isNotBlank()) Color(0xFF333333) else Color(0xFFC7C7C7),
                        showArrow = true,
                        arrowEndPadding = 0.dp,
                        arrowSize = 13.dp,
                        arrowTint = Color(0xFFC7C7C7),
                        onClick = { showStartDatePicker.value = true }
                    )
                }
                // The divider appears only when another row can follow the start row.
                if (timeCount != 1) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 15.dp),
                        color = Color(0xFFF3F3F3)
                    )
                }
                // time2 keeps its value while hidden and is still written into selectTimes.
                if (!timeCheck && timeCount != 1) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        UserInfoView(
                            verticalPadding = 0.dp,
                            title = name + "(结束)",
                            titleSize = 15.sp,
                            required = item.nonEmpty == true,
                            content = if (time2.isNotBlank()) time2 else "请选择",
                            contentColor = if (time2.isNotBlank()) Color(0xFF333333) else Color(0xFFC7C7C7),
                            showArrow = true,
                            arrowEndPadding = 0.dp,
                            arrowSize = 13.dp,
                            arrowTint = Color(0xFFC7C7C7),
                            onClick = { showEndDatePicker.value = true }
                        )
                    }
                    if (timeCount == 3) {
                        HorizontalDivider(
                            modifier = Modifier.padding(horizontal = 15.dp),
                            color = Color(0xFFF3F3F3)
                        )
                    }
                }
                // Toggling this switch rewrites the third selectTimes entry and hides or shows the
                // end row.
                if (timeCount == 3) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        UserInfoView(
                            verticalPadding = 8.dp,
                            title = "长期运营",
                            titleSize = 15.sp,
                            required = item.nonEmpty == true,
                            showArrow = false,
                            switchCheckedColor = Color(0xFF6E99F8),
                            switchUncheckedColor = Color(0xAF6E99F8),
                            showSwitch = true,
                            switchChecked = timeCheck,
                            onSwitchChange = { timeCheck = it }
                        )
                    }
                }
            }
        }
    }
    // Dividers go between entries, so the last entry and any type "13" entry get none.
    if (index < count - 1 && item.inputType != "13") {
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 15.dp),
            color = Color(0xFFF3F3F3)
        )
    }
}
