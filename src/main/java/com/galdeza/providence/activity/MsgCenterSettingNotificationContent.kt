/*
 * Draws one scrollable, padded switch row backed by the caller's MutableState. Toggling the switch
 * stores the new value and passes it to the view model to be saved.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.providence.screen.UserInfoItemView

/**
 * Composable body for the notification settings screen.
 */
@Composable
fun MsgCenterSettingContent(act: MsgCenterAct,//消息管理
                            checked: MutableState<Boolean>) {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(start = 15.dp, end = 15.dp, bottom = 30.dp)
    ) {
        // The switch is the row's only control, since the arrow is hidden. onCheckedChange writes
        // checked.value first and then saves that same value, so toggling off calls
        // saveEnableNotification(act, false).
        UserInfoItemView(
            title = "允许通知",
            fontSize = 15.sp,
            showArrow = false,
            showSwitch = true,
            checked = checked.value,
            onCheckedChange = {
                checked.value = it
                act.mViewModel.saveEnableNotification(act,checked.value)
            }
        )
    }
}
