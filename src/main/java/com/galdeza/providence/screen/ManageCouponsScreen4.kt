/*
 * Renders the coupon management list as a composable: a thin divider, then CouponListContent wired
 * to ManageCouponsViewModel for paging, refresh, retry, attribute changes, updates and deletions,
 * plus a confirm dialog for batch deletion. Composition reads isEditState, couponListState and
 * showDeleteCouponDialogState, so changes to them recompose the screen. Row selection is kept in
 * the shared selectList, which both the action button and the delete dialog read. The action
 * button shows a hint when nothing is selected in edit mode, opens the delete dialog when ids are
 * selected, and opens EditCouponAct outside edit mode.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galdeza.providence.activity.EditCouponAct
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.ManageCouponsViewModel
import com.galdeza.providence.viewmodel.MviSingleStateFlow
import com.galdeza.providence.viewmodel.MviState
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * All collaborators come in as constructor parameters so one instance can be invoked as a
 * composable; the mutable states belong to the caller and are only written here.
 */
internal class ManageCouponsScreen4(
    private val snackbarHostState: SnackbarHostState,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val manageCouponsViewModel: ManageCouponsViewModel,
    private val couponListSingleStateFlow: MviSingleStateFlow<ApiRequestState>,
    private val selectList: ArrayList<String>,
    private val coroutineScope: CoroutineScope,
    private val launcherEdit: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val isEditState: MutableState<Boolean>,
    private val couponListState: State<MviState<UiState>>,
    private val showDeleteCouponDialogState: MutableState<Boolean>
) {
    /**
     * Draws the divider, the list and the optional dialog in that order.
     */
    @Composable
    operator fun invoke() {
        HorizontalDivider(thickness = 0.5.dp, color = Color(4293585642))
        // Every list callback forwards to the view model except selection, which edits selectList
        // directly; remove drops only the first matching id, and adding an id already present
        // stores it twice.
        CouponListContent(
            isEdit = isEditState.value,
            snackbarHostState = snackbarHostState,
            swipeLazyColumnState = swipeLazyColumnState,
            changeCouponAttrSingleState = manageCouponsViewModel.changeCouponAttrSingleState,
            couponList = manageCouponsViewModel.couponList,
            couponListState = couponListState.value.state,
            couponListSingleState = couponListSingleStateFlow,
            couponListHasNextPage = manageCouponsViewModel.couponListHasNextPage,
            onRetry = { manageCouponsViewModel.retry() },
            onRefresh = { manageCouponsViewModel.refresh() },
            onLoadMore = { manageCouponsViewModel.loadMore() },
            onChangeCouponAttr = { id -> manageCouponsViewModel.changeCouponAttr(id) },
            onSelectChange = { selected, id ->
                if (selected) selectList.add(id) else selectList.remove(id)
            },
            onCouponAction = {
                onCouponAction(
                    selectList,
                    coroutineScope,
                    launcherEdit,
                    context,
                    isEditState,
                    snackbarHostState,
                    showDeleteCouponDialogState
                )
            },
            onUpdateCoupon = { manageCouponsViewModel.updateItem(it) },
            onDelCoupon = { manageCouponsViewModel.deleteItem(it) }
        )
        if (showDeleteCouponDialogState.value) {
            // For selectList ["7", "9"], toString gives "[7, 9]", so delCoupons receives "7, 9"
            // with a space after each comma; dismissing only hides the dialog, and confirming
            // leaves the flag unchanged here.
            DeleteCouponDialog(
                // Strip the brackets of the list's string form to get comma-separated ids
                onConfirm = { manageCouponsViewModel.delCoupons(selectList.toString().substring(1, selectList.toString().length - 1)) },
                onDismiss = { showDeleteCouponDialogState.value = false }
            )
        }
    }

    /**
     * Receives the same objects the class already holds as properties and decides the button's
     * effect from edit mode and the current selection.
     */
    private fun onCouponAction(
        selectList: ArrayList<String>,
        coroutineScope: CoroutineScope,
        launcherEdit: ManagedActivityResultLauncher<Intent, ActivityResult>,
        context: Context,
        isEditState: MutableState<Boolean>,
        snackbarHostState: SnackbarHostState,
        showDeleteCouponDialogState: MutableState<Boolean>
    ) {
        if (isEditState.value) {
            if (selectList.isEmpty()) {
                // showSelectCouponHint is launched in coroutineScope because snackbar display
                // suspends and the click handler cannot.
                coroutineScope.launch {
                    snackbarHostState.showSelectCouponHint()
                }
            } else {
                showDeleteCouponDialogState.value = true
            }
        } else {
            // Starts EditCouponAct with no extras; its result goes to whatever callback registered
            // launcherEdit.
            launcherEdit.launch(Intent(context, EditCouponAct::class.java))
        }
    }
}
