/*
 * Builds the identity-editing screen and checks the entered identity data before it is submitted.
 * The screen collects state flows from the view model and picks one list of auth items according
 * to `authType`. It filters that list and hands it to the content composable together with focus
 * requesters, scroll state, a saved offset and a shared toast-message state, all inside a top bar.
 * An effect turns each new toast text into a snackbar. `checkEditIdentityList` walks the items and
 * stops at the first invalid one, reporting its message and index. Otherwise it returns one list
 * of values to submit and a second list of local file values that still need uploading.
 */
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
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.InformationItem
import com.galdeza.providence.viewmodel.UpdateAuthInfoItem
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
    // The `State` object itself, not its value, is passed to the content composable below, so
    // reads there follow later emissions.
    val _updateStateFlow = model.updateState.stateFlow.collectAsState()
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    // Starts as null and stays null until `selectImageFlow` emits for the first time.
    val _updateFlow: ErrorMessage<Unit>? by model.selectImageFlow.collectAsState(null)

    val data: InformationFromData? by model.dataStateFlow.collectAsState()
    val scrollState = rememberScrollState()
    // The same `MutableState` backs both the delegate below and the `toastMsgState` argument, so a
    // text written through either one changes the key of the snackbar effect.
    val toastMsgState = remember { mutableStateOf("") }
    var toastMsg by toastMsgState

    val identityId = data?.identityId  //用户身份id
    // `authType` 2 selects the enterprise list and 3 the agency list; any other value falls
    // through to the default list.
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
    // While `data` or the chosen list is null, this yields an empty list, so the content gets no
    // items.
    val itemTypeArray = idPropertyGroup?.filter {
        isShowType(it)
    } ?: emptyList()

    // `remember` has no key, so one requester per item is created on first composition, sized to
    // the items present then, and kept across recompositions.
    val focus = remember {
        itemTypeArray.map { FocusRequester() }
    }


    // 记录滚动高度,用于焦点的刷新
    val height = rememberSaveable { mutableStateOf(0F) }
    // 20 dp in pixels at the current density; for example, at density 2.0 this is 40f.
    val currentHeight = with(LocalDensity.current) { 20.dp.toPx() }

    val title = "添加${data?.name}身份"

    TopBarContentView(
        Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(Color(0XFFF7F8FA)),
        title = title,
        back = { back() },
    ) {
        // The height, toast and update states are passed as state holders rather than values, so
        // they are shared with this composable instead of copied.
        EditIdentityScreenContent(
            topOffsetState = height,
            dp20 = currentHeight,
            list = itemTypeArray,
            scrollState = scrollState,
            selectState = _updateFlow,
            focusRequestList = focus,
            identityId = identityId,
            updateState = _updateStateFlow,
            coroutineScope = scope,
            viewModel = model,
            successCallback = successCallback,
            toastMsgState = toastMsgState)
    }

    // 有新的提示文字时替换当前的 snackbar,显示完后清空
    LaunchedEffect(toastMsg) {
        // Clearing the text to "" restarts the effect with a blank key, and this guard makes that
        // pass do nothing.
        if (toastMsg.isNotBlank()) {
            // `showSnackbar` queues behind a visible snackbar, so the current one is dismissed
            // first to let the new text replace it.
            snackbarHostState.currentSnackbarData?.dismiss()
            // Suspends until the snackbar is dismissed; if `toastMsg` changes before then, this
            // effect is cancelled and restarted with the new text.
            snackbarHostState.showSnackbar(toastMsg)
            toastMsg = ""
        }
    }

    // Hosts the snackbars that the effect above shows, using the same `SnackbarHostState`.
    ToastContent(modifier = Modifier.fillMaxSize(), snackbarHostState)
}

/**
 * 校验待提交的身份信息数据列表
 * @param list List<InformationItem>
 * @param errorCallback Function2<String, Int, Unit>
 * @param successCallback Function2<List<UpdateAuthInfoItem>, List<UpdateAuthInfoItem>, Unit>
 */
fun checkEditIdentityList(
    updateItemId: Boolean? = false,
    list: List<InformationItem>,
    errorCallback: (String,Int) -> Unit,
    successCallback: (List<UpdateAuthInfoItem>, List<UpdateAuthInfoItem>) -> Unit
) {
    // Every value to submit goes into the first list; only file-type values that do not start with
    // "http" also go into the second.
    val updateAuthInfoList = arrayListOf<UpdateAuthInfoItem>()
    val uploadListItem = arrayListOf<UpdateAuthInfoItem>()
    // `return@forEach` moves to the next item, while a bare `return` ends the whole function, so
    // at most one `errorCallback` is made and `successCallback` is then skipped.
    list.forEach {
        // Items with `inputType` "13" are neither checked nor submitted.
        if (it.inputType == "13") return@forEach
        when {
            // Checked before `nonEmpty`, so a required "11" item never fails; a null `checked` is
            // sent as "false".
            it.inputType == "11" -> {
                updateAuthInfoList += UpdateAuthInfoItem(authInfoId = it.authInfoId ?: "", msg = (it.checked == true).toString())
            }

            it.nonEmpty == true -> {
                when {
                    (it.children?.size ?: 0) > 0 -> {
                        // With `updateItemId` true the id comes from the selected child; false or
                        // null uses the item's own id.
                        it.selectValue?.let { dsValue ->
                            updateAuthInfoList += UpdateAuthInfoItem(
                                authInfoId = if (updateItemId == true) dsValue.authInfoId ?: "" else it.authInfoId ?: "",
                                msg = dsValue.name ?: ""
                            )
                        } ?: run {
                            // With no selected child, a non-blank plain value is sent as is.
                            if (!it.value.isNullOrBlank()){
                                updateAuthInfoList += UpdateAuthInfoItem(authInfoId = it.authInfoId ?: "", msg = it.value ?: "")
                            }else {
                                // every time entry has a value
                                val isFullTimes = it.selectTimes?.filter { time ->
                                    time.value.isNullOrBlank()
                                }?.isEmpty() ?: false
                                // a three-entry range flagged "true" only needs its start time
                                val isOpenTimes = it.selectTimes?.size == 3 && it.selectTimes?.getOrNull(2)?.value == "true" && !it.selectTimes?.getOrNull(0)?.value.isNullOrBlank()
                                // `isFullTimes` is false when `selectTimes` is null but true for
                                // an empty list, because filtering an empty list leaves it empty;
                                // an empty list therefore skips the time comparison and is sent
                                // with no children.
                                if (!isFullTimes && !isOpenTimes) {
                                    if (it.selectValues.isNullOrEmpty()) {
                                        // `indexOf` gives the position of the first element equal
                                        // to this item; that index is what the caller receives.
                                        errorCallback("请选择${it.name}",list.indexOf(it))
                                        return
                                    }
                                    updateAuthInfoList += UpdateAuthInfoItem(
                                        authInfoId = it.authInfoId ?: "",
                                        msg = "",
                                        list = it.selectValues?.map { values ->
                                            UpdateAuthInfoItem(
                                                authInfoId = values.authInfoId ?: "",
                                                msg = values.name ?: ""
                                            )
                                        }
                                    )
                                } else {
                                    // Only a closed range is compared: two entries, or three with
                                    // the flag entry "false". An open range (flag "true") is sent
                                    // without checking its end.
                                    if (it.selectTimes?.size == 2 || (it.selectTimes?.size == 3 && it.selectTimes?.getOrNull(2)?.value == "false")) {
                                        // Dots are replaced with dashes before
                                        // `DateTimeUtils.stringToLong`. The `>=` rejects equal
                                        // start and end times as well as reversed ones.
                                        if (DateTimeUtils.stringToLong(it.selectTimes?.getOrNull(0)?.value?.replace(".", "-") ?: "", false) >= DateTimeUtils.stringToLong(
                                                it.selectTimes?.getOrNull(1)?.value?.replace(".", "-") ?: "", false
                                            )
                                        ) {
                                            errorCallback(it.name + "结束时间必须大于开始时间",list.indexOf(it))
                                            return
                                        }
                                    }
                                    // Each time entry, including a three-entry range's flag,
                                    // becomes a child item with its own id and raw value.
                                    updateAuthInfoList += UpdateAuthInfoItem(
                                        authInfoId = it.authInfoId ?: "",
                                        msg = "",
                                        list = it.selectTimes?.map { values ->
                                            UpdateAuthInfoItem(
                                                authInfoId = values.authInfoId ?: "",
                                                msg = values.value ?: ""
                                            )
                                        }
                                    )
                                }
                            }
                        }
                    }

                    // A required item with no children and a blank value fails. File-type input
                    // types 6, 7, 8, 14 and 15 get the "select" wording; all others get the "fill
                    // in" wording.
                    it.value.isNullOrBlank() -> {
                        return errorCallback(when (it.inputType) {
                            "6", "7", "8", "14", "15" -> "请选择${it.name}"
                            else -> "请填写${it.name}"
                        },list.indexOf(it))
                    }

                    else -> {
                        // `value` is non-null here because the previous branch already caught null
                        // or blank.
                        if (it.inputType == "6" || it.inputType == "7" || it.inputType == "8" || it.inputType == "14" || it.inputType == "15"){
                            // A value that does not start with "http" is queued for upload and is
                            // also added to the submit list below.
                            if (!it.value!!.startsWith("http")){
                                uploadListItem += UpdateAuthInfoItem(authInfoId = it.authInfoId ?: "", msg = it.value!!)
                            }
                        }

                        updateAuthInfoList += UpdateAuthInfoItem(authInfoId = it.authInfoId ?: "", msg = it.value ?: "")
                    }
                }
            }

            (it.children?.size ?: 0) > 0 -> {
                // Same handling as a required item with children, except that missing selections
                // are skipped without any error.
                it.selectValue?.let { dsValue ->
                    updateAuthInfoList += UpdateAuthInfoItem(
                        authInfoId = if (updateItemId == true) dsValue.authInfoId ?: "" else it.authInfoId ?: "",
                        msg = dsValue.name ?: ""
                    )
                } ?: run {
                    if (!it.value.isNullOrBlank()){
                        updateAuthInfoList += UpdateAuthInfoItem(authInfoId = it.authInfoId ?: "", msg = it.value ?: "")
                    }else{
                        // every time entry has a value
                        val isFullTimes = it.selectTimes?.filter { time ->
                            time.value.isNullOrBlank()
                        }?.isEmpty() ?: false
                        // a three-entry range flagged "true" only needs its start time
                        val isOpenTimes = it.selectTimes?.size == 3 && it.selectTimes?.getOrNull(2)?.value == "true" && !it.selectTimes?.getOrNull(0)?.value.isNullOrBlank()
                        if (!isFullTimes && !isOpenTimes) {
                            // When nothing is selected, no entry at all is added for this optional
                            // item.
                            if (!it.selectValues.isNullOrEmpty()) {
                                updateAuthInfoList += UpdateAuthInfoItem(
                                    authInfoId = it.authInfoId ?: "",
                                    msg = "",
                                    list = it.selectValues?.map { values ->
                                        UpdateAuthInfoItem(
                                            authInfoId = values.authInfoId ?: "",
                                            msg = values.name ?: ""
                                        )
                                    }
                                )
                            }
                        } else {
                            // Even on an optional item, a closed range that is filled in must
                            // still have its end after its start.
                            if (it.selectTimes?.size == 2 || (it.selectTimes?.size == 3 && it.selectTimes?.getOrNull(2)?.value == "false")) {
                                if (DateTimeUtils.stringToLong(it.selectTimes?.getOrNull(0)?.value?.replace(".", "-") ?: "", false) >= DateTimeUtils.stringToLong(
                                        it.selectTimes?.getOrNull(1)?.value?.replace(".", "-") ?: "", false
                                    )
                                ) {
                                    errorCallback(it.name + "结束时间必须大于开始时间",list.indexOf(it))
                                    return
                                }
                            }
                            updateAuthInfoList += UpdateAuthInfoItem(
                                authInfoId = it.authInfoId ?: "",
                                msg = "",
                                list = it.selectTimes?.map { values ->
                                    UpdateAuthInfoItem(
                                        authInfoId = values.authInfoId ?: "",
                                        msg = values.value ?: ""
                                    )
                                }
                            )
                        }
                    }
                }
            }

            else -> {
                // For an optional file-type item, a blank value is neither queued for upload nor
                // reported.
                if (it.inputType == "6" || it.inputType == "7" || it.inputType == "8" || it.inputType == "14" || it.inputType == "15"){
                    if (!it.value.isNullOrBlank() && !it.value!!.startsWith("http")){
                        uploadListItem += UpdateAuthInfoItem(authInfoId = it.authInfoId ?: "", msg = it.value!!)
                    }
                }
                // With `updateItemId` true, the id comes from `selectValue` and becomes "" when
                // there is none; a null value is sent as "".
                updateAuthInfoList += UpdateAuthInfoItem(authInfoId = if (updateItemId == true) it.selectValue?.authInfoId ?: "" else it.authInfoId ?: "", msg = it.value ?: "")
            }
        }
    }
    // Reached only when no item failed; either list may be empty.
    return successCallback(updateAuthInfoList, uploadListItem)
}
