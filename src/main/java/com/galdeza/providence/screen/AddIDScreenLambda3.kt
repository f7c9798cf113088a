/*
 * Shows the add-identity list when the view model's idList has entries, and otherwise an empty or
 * error view whose retry reloads page 1. Pull-to-refresh reloads page 1, load-more requests
 * nextPage, and an audit state change also reloads page 1. Tapping a verified row only shows a
 * snackbar. Tapping an unverified row calls getIdentity, which on success stores the data in
 * informationFromData and raises showIdentityTypeView, and on failure shows a snackbar. While
 * updateState is LOADING, a load dialog is drawn over the list.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galdeza.data.net.bean.InformationFromData
import com.galdeza.providence.R
import com.galdeza.providence.viewmodel.AddIDViewModel
import com.galdeza.providence.viewmodel.MviState
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.AddIDItemContent
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun AddIDScreenContent(
    addIDViewModel: AddIDViewModel,
    errorContentState: ErrorContentState,
    coroutineScope: CoroutineScope,
    swipeLazyColumnState: SwipeLazyColumnState,
    nextPage: State<Int>,
    snackbarHostState: SnackbarHostState,
    errorMessage: MutableState<String>,
    showIdentityTypeView: MutableState<Boolean>,
    informationFromData: MutableState<InformationFromData?>,
    updateState: State<MviState<UiState>>,
) {
    // A null list and an empty list both go to the empty view.
    if (!addIDViewModel.idList.isNullOrEmpty()) {
        SwipeLazyColumn(
            modifier = Modifier
                .padding(start = 10.dp, end = 10.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            state = swipeLazyColumnState,
            onRefresh = { addIDViewModel.getAllIDList(1) },
            onLoadMore = { addIDViewModel.getAllIDList(nextPage.value) },
        ) {
            // The `!!` relies on the non-empty check above.
            val idList = addIDViewModel.idList!!
            items(count = idList.size) { index ->
                val item = idList[index]
                // The label and colors depend on item.auth being true; a null auth is styled as
                // unverified.
                AddIDItemContent(
                    item.icon,
                    item.name,
                    if (item.auth == true) "已认证" else "去认证",
                    R.mipmap.bg_add_id_item,
                    if (item.auth == true) Color(0xFF666666) else Color(0xFFFFFFFF),
                    if (item.auth == true) Color(0xFFDCDCDC) else Color(0xFF67C5FF),
                    if (item.auth == true) Color(0xFFDCDCDC) else Color(0xFF67C5FF),
                ) {
                    // A null auth counts as unverified, so that row goes through getIdentity.
                    if (item.auth == true) {
                        coroutineScope.launch {
                            // showSnackbar waits behind a snackbar that is already visible, so
                            // dismissing it first lets the new message appear at once.
                            snackbarHostState.currentSnackbarData?.dismiss()
                            snackbarHostState.showSnackbar("您已添加此身份，请直接使用")
                        }
                    } else {
                        // A null item.id is sent as an empty string.
                        addIDViewModel.getIdentity(
                            item.id.orEmpty(),
                            { data ->
                                informationFromData.value = data
                                // Set after the data is stored, so the identity-type view sees the
                                // fetched data when it opens.
                                showIdentityTypeView.value = true
                            },
                            { _, msg, _ ->
                                coroutineScope.launch {
                                    snackbarHostState.currentSnackbarData?.dismiss()
                                    // An empty error message falls back to the default
                                    // identity-failure text.
                                    snackbarHostState.showSnackbar(msg.ifEmpty { "身份信息获取失败" })
                                }
                            }
                        )
                    }
                }
            }
        }
        // 事件处理: a changed audit state reloads the list
        IdentityAuditStateChange(snackbarHostState) { addIDViewModel.getAllIDList(1) }
        // 加载提示
        if (updateState.value.state is UiState.LOADING) {
            LoadDialog()
        }
    } else {
        // The retry callback reloads page 1, the same as refresh.
        AddIdEmptyContent(
            errorContentState = errorContentState,
            errorMsg = errorMessage.value,
        ) {
            coroutineScope.launch {
                addIDViewModel.getAllIDList(1)
            }
        }
    }
}
