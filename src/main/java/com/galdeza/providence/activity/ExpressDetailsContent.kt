/*
 * Draws a parcel's tracking page through ExpressListView: a header with the courier and tracking
 * number, then the tracking steps. The loadData lambda is the only place data arrives. It asks the
 * view model for the tracking data, turns it into ExpressDetailsListItem rows, stores them in both
 * act.viewModel.list and dataList, and sets the empty-state type. Failures go through
 * errorStateHandler.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.ExpressListInfo
import com.galdeza.providence.viewmodel.MviState
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumnState

/** 物流详情：快递公司和单号（可复制），下面是轨迹时间线；轨迹里的电话号码点了可拨打 */
@Composable
fun expressDetailsContent(
    state: ErrorContentState,
    swipeLazyColumnState: SwipeLazyColumnState,
    act: ExpressDetailsAct,
    expressListDataInfo: MutableState<ExpressListInfo?>,
    dataList: SnapshotStateList<ExpressDetailsListItem>,
    loadDataState: State<MviState<UiState>>,
    clipBoardText: MutableState<String>,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    clipboardManager: ClipboardManager,
    mobile: String,
    mCallPhoneNumber: MutableState<String>,
) {
    ExpressListView(
        emptyState = state,
        loadDataState = loadDataState.value,
        swipeLazyColumnState = swipeLazyColumnState,
        loadData = {
            state.errorType = ErrorType.LOADING
            act.viewModel.loadData({ data ->
                expressListDataInfo.value = data.express
                // A null step field becomes an empty string and a null step list becomes an empty
                // list, so the page then shows the empty state instead of failing.
                act.viewModel.list = data.data?.map {
                    ExpressDetailsListItem(content = it.AcceptStation ?: "", time = it.AcceptTime ?: "")
                } ?: emptyList()
                state.errorType = if (act.viewModel.list.isEmpty()) ErrorType.EMPTY else ErrorType.NONE
                // The list is cleared before it is refilled, so a refresh replaces the rows rather
                // than appending duplicates.
                dataList.clear()
                dataList.addAll(act.viewModel.list)
                swipeLazyColumnState.finish(false, true)
            }, errorStateHandler(state, swipeLazyColumnState, clipBoardText)) { act.fetchExpress() }
        },
        lazyList = dataList,
        topView = {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // orEmpty keeps the text from reading null before the courier info arrives; until
                // then it is a space followed by the number.
                Text(
                    text = "${expressListDataInfo.value?.name.orEmpty()} ${act.viewModel.number}",
                    color = Color(0xFF333333),
                    fontSize = 14.sp
                )
                // Copying puts the tracking number on the clipboard and shows no message.
                Text(
                    text = "复制",
                    color = Color(0xFFF5A623),
                    fontSize = 14.sp,
                    modifier = Modifier.clickable { clipboardManager.setText(AnnotatedString(act.viewModel.number)) }
                )
            }
        },
        itemView = { index, item -> ExpressDetailsActConstraintLayoutContent(index, dataList, item, mCallPhoneNumber) }
    )
}

/** 有号码时提示一次 */
suspend fun expressDetailsLaunchedEffect(snackbar: SnackbarHostState, mobile: String) {
    // A blank number shows nothing, and showSnackbar suspends until the message goes away.
    if (mobile.isNotBlank()) snackbar.showSnackbar(mobile)
}
