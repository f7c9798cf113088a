package com.galdeza.providence.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galdeza.data.net.bean.InformationFromData
import com.galdeza.providence.viewmodel.AddIDViewModel
import com.galdeza.providence.viewmodel.MviState
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the swipeable ID list when the view model holds entries, otherwise the empty/error content
 * with a retry that runs in the given coroutine scope.
 */
@Composable
internal fun addIDScreenLambda3(
    addIDViewModel: AddIDViewModel,
    errorContentState: ErrorContentState,
    coroutineScope: CoroutineScope,
    swipeLazyColumnState: SwipeLazyColumnState,
    nextPage: State<Int>,
    snackbarHostState: SnackbarHostState,
    errorMessage: MutableState<String>,
    showIdentityTypeView: MutableState<Boolean>,
    informationFromData: MutableState<InformationFromData>,
    updateState: State<MviState<UiState>>,
) {
    // Both null and an empty list take the empty branch, so the list branch always has at least
    // one item.
    if (!addIDViewModel.idList.isNullOrEmpty()) {
        SwipeLazyColumn(
            modifier = Modifier
                .padding(start = 10.dp, end = 10.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            state = swipeLazyColumnState,
            menuView = remember(addIDViewModel) { deleteView(addIDViewModel) },
            currentXChanged = remember(addIDViewModel, nextPage) { currentXChanged(nextPage, addIDViewModel) },
            content = remember(addIDViewModel, coroutineScope) {
                {
                    // The non-null assertion holds only if idList is not cleared between the check
                    // above and this lambda running; the lambda reads the list afresh on each
                    // composition.
                    val idList = addIDViewModel.idList!!
                    items(
                        count = idList.size,
                        itemContent = { index ->
                            IDItem(
                                channelBean = idList[index],
                                onTap = tap(idList, coroutineScope, addIDViewModel, snackbarHostState, showIdentityTypeView, informationFromData),
                            )
                        },
                    )
                }
            },
        )
        // 事件处理
        IdentityAuditStateChange(
            snackbarHostState = snackbarHostState,
            retry = remember(addIDViewModel) { { refreshOwnerInfo(addIDViewModel, it) } },
        )
        // 加载提示
        if (updateState.value.state is UiState.LOADING) {
            // The dialog stays up for as long as the update state is LOADING and is removed on the
            // next recomposition after it changes.
            LoadDialog()
        }
    } else {
        AddIdEmptyContent(
            errorContentState = errorContentState,
            errorMessage = errorMessage.value,
            retry = remember(coroutineScope, addIDViewModel) {
                {
                    // The retry is a suspend call, so it is launched in the screen scope rather
                    // than run inside the click callback.
                    coroutineScope.launch {
                        addIDScreenEmptyRetry(addIDViewModel)
                    }
                }
            }
        )
    }
}
