/*
 * Runs the three-page shop verification form, built from the first three auth infos of the loaded
 * InformationFromData, with page 3 submitting everything. The composable owns all form state and
 * passes it to EditShopIdentityScreenContent. That state covers the page index, the agreement box,
 * the per-row focus requesters, the scroll state and the results checked on pages 1 and 2. Rows
 * record their own scroll positions through EditShopIdentityList. Any text put into toastMsg is
 * shown once as a snackbar and then cleared.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.InformationFromData
import com.galdeza.data.net.bean.InformationItem
import com.galdeza.providence.viewmodel.EditIdentityViewModel
import com.galdeza.providence.viewmodel.UpdateAuthInfoItem
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView

/**
 * 店铺认证: the three forms that EditIdentityAct.startShopIdentityEdit puts in the data's three
 * auth infos (business licence, the holder's ID, the shop), one page each; page 3 submits all.
 */
@Composable
fun EditShopIdentityScreen(
    model: EditIdentityViewModel,
    back: () -> Unit,
    successCallback: (identityId: String, name: String) -> Unit,
) {
    // updateState is left as a State and handed on, so only the content that reads it recomposes
    // on submit progress.
    val updateState = model.updateState.stateFlow.collectAsState()
    val selectState: ErrorMessage<Unit>? by model.selectImageFlow.collectAsState(null)
    val data: InformationFromData? by model.dataStateFlow.collectAsState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val scrollState = rememberScrollState()
    // Pages are counted from 1, so 1 is the licence form and 3 is the shop form. This is plain
    // remember, so the page resets to 1 on activity recreation, while isAgree is saveable and
    // keeps its value.
    val pageIndex = remember { mutableStateOf(1) }
    val isAgree = rememberSaveable { mutableStateOf(false) }
    val toastMsg = remember { mutableStateOf("") }
    val topOffset = remember { mutableStateOf(0f) }
    // This converts 20dp to pixels for the current density, for example 60px at a density of 3.
    val dp20 = with(LocalDensity.current) { 20.dp.toPx() }
    // The lists are recomputed whenever data changes. A missing auth info gives an empty list, so
    // for example data with only two auth infos leaves page 3 with no rows.
    val list1 = remember(data) { data?.authInfos?.getOrNull(0)?.children ?: mutableListOf() }
    val list2 = remember(data) { data?.authInfos?.getOrNull(1)?.children ?: mutableListOf() }
    val list3 = remember(data) { data?.authInfos?.getOrNull(2)?.children ?: mutableListOf() }
    // There is one FocusRequester per row, rebuilt whenever its list changes. EditShopIdentityList
    // indexes these by row position, so the two lists must stay the same length.
    val focusRequestList1 = remember(list1) { list1.map { FocusRequester() }.toMutableList() }
    val focusRequestList2 = remember(list2) { list2.map { FocusRequester() }.toMutableList() }
    val focusRequestList3 = remember(list3) { list3.map { FocusRequester() }.toMutableList() }
    // What pages 1 and 2 checked, kept until page 3 submits.
    val upInfoList1 = remember { mutableStateOf(mutableListOf<UpdateAuthInfoItem>()) }
    val upImageList1 = remember { mutableStateOf(mutableListOf<UpdateAuthInfoItem>()) }
    val upInfoList2 = remember { mutableStateOf(mutableListOf<UpdateAuthInfoItem>()) }
    val upImageList2 = remember { mutableStateOf(mutableListOf<UpdateAuthInfoItem>()) }

    TopBarContentView(
        Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(Color(0XFFF7F8FA)),
        title = "店铺认证",
        back = back,
    ) {
        EditShopIdentityScreenContent(
            topOffset, dp20, scrollState, pageIndex,
            list1, focusRequestList1, selectState,
            list2, focusRequestList2,
            list3, focusRequestList3,
            isAgree, context, updateState, coroutineScope,
            upInfoList1, upImageList1, upInfoList2, upImageList2,
            data?.identityId, model, successCallback, toastMsg
        )
    }

    // 有新的提示文字时替换当前的 snackbar,显示完后清空
    LaunchedEffect(toastMsg.value) {
        // A new message restarts this effect, which dismisses any snackbar still showing before
        // the new one. Clearing toastMsg after the snackbar ends lets the same text be shown again
        // later. The restart caused by that clearing finds the text blank and does nothing.
        if (toastMsg.value.isNotBlank()) {
            snackbarHostState.currentSnackbarData?.dismiss()
            snackbarHostState.showSnackbar(toastMsg.value)
            toastMsg.value = ""
        }
    }
    ToastContent(modifier = Modifier.fillMaxSize(), snackbarHostState)
}

/**
 * The rows of one shop form page; each row records its y (below topOffset) so a failed check can
 * scroll to it.
 */
@Composable
internal fun EditShopIdentityList(
    list: List<InformationItem>,
    topOffset: MutableState<Float>,
    focusRequestList: List<FocusRequester>,
    selectState: ErrorMessage<Unit>?,
) {
    list.forEachIndexed { index, item ->
        ItemView(
            modifier = Modifier.onGloballyPositioned {
                // scrollY is the row's top in root coordinates minus topOffset. For example, a row
                // at root y 500 with topOffset 120 stores 380. It is updated every time the row's
                // global position changes.
                item.scrollY = it.localToRoot(Offset(0F, -topOffset.value)).y.toInt()
            },
            item = item,
            index = index,
            count = list.size,
            focusRequester = focusRequestList[index],
            message = selectState
        )
    }
}
