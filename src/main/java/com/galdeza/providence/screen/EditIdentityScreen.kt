package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.InformationFromData
import com.galdeza.providence.viewmodel.EditIdentityViewModel
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView

@Composable
fun EditIdentityScreen(
    model: EditIdentityViewModel,
    back: () -> Unit,
    successCallback: (userName: String, idNote: String) -> Unit,
) {
    val _updateStateFlow = model.updateState.stateFlow.collectAsState()
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    val _updateFlow: ErrorMessage? by model.selectImageFlow.collectAsState(null)

    val data: InformationFromData? by model.dataStateFlow.collectAsState()
    val scrollState = rememberScrollState()
    var toastMsg by remember { mutableStateOf("") }

    val identityId = data?.identityId  //用户身份id
    // authType 2 uses the enterprise list, 3 the agency list, any other value the personal
    // authInfos list.
    val idPropertyGroup = when (model.authType) {
        2 -> {
            data?.enterpriseAuthInfos
        }

        3 -> {
            data?.agencyAuthInfos
        }

        else -> {
            data?.authInfos  //身份属性信息列表
        }
    }
    // Only items passing isShowType are rendered and get a focus requester; a null group yields an
    // empty list.
    val itemTypeArray = idPropertyGroup?.filter {
        it.isShowType()
    } ?: emptyList()

    // The list is built once and never re-keyed, so it holds as many requesters as there were
    // shown items on first composition; if data arrives later, it may have fewer entries than
    // itemTypeArray.
    val focus = remember {
        itemTypeArray.map { FocusRequester() }
    }


    // 记录滚动高度,用于焦点的刷新
    val height = rememberSaveable { mutableStateOf(0F) }
    // 20dp converted to pixels for the current density, e.g. 60px at density 3.
    val currentHeight = with(LocalDensity.current) { 20.dp.toPx() }

    // Before data loads, data?.name is null and the title shows the literal text "null".
    val title = "添加${data?.name}身份"

    TopBarContentView(
        Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(Color(0XFFF7F8FA)),
        title = title,
        backClick = { back() },
    ) {
        EditIdentityScreenContent(
            height = height,
            currentHeight = currentHeight,
            infoGroup = itemTypeArray,
            scrollState = scrollState,
            _uploadFlow = _updateFlow,
            focus = focus,
            identityId = identityId,
            updateState = _updateStateFlow,
            scope = scope,
            model = model,
            successCallback = successCallback,
            toastMessageCallback = { toastMsg = it })
    }

    // 有新的提示文字时替换当前的 snackbar,显示完后清空
    LaunchedEffect(toastMsg) {
        if (toastMsg.isNotBlank()) {
            // Dismissing first makes a new message replace the visible one instead of queueing
            // behind it, since showSnackbar suspends until its snackbar closes.
            snackbarHostState.currentSnackbarData?.dismiss()
            snackbarHostState.showSnackbar(toastMsg)
            toastMsg = ""
        }
    }

    ToastContent(modifier = Modifier.fillMaxSize(), snackbarHostState)
}
