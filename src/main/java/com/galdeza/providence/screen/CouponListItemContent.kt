/*
 * Renders one coupon row of a lazy list by looking up the item at index and giving CouponItem
 * callbacks built from wrapper classes. Each wrapper is remembered so that recomposition reuses
 * the same callback instance until its keys change.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galdeza.data.net.bean.CouponBean

@Composable
@Suppress("NOTHING_TO_INLINE")
inline fun LazyItemScope.CouponListItemContent(
    index: Int,
    items: List<CouponBean>,
    isEdit: Boolean,
    noinline updateItem: (CouponBean) -> Unit,
    noinline deleteItem: (CouponBean) -> Unit,
    noinline selectClick: (Boolean, String) -> Unit,
    showChangeStateDialog: MutableState<Boolean>,
    currentCouponId: MutableState<String>,
) {
    // An index outside items throws IndexOutOfBoundsException.
    val item = items[index]
    val updateItemWrapper = remember(updateItem) { CouponUpdateWrapper(updateItem) }
    val deleteItemWrapper = remember(deleteItem) { CouponDeleteWrapper(deleteItem) }
    // This remember has no keys, so the wrapper keeps the showChangeStateDialog and
    // currentCouponId holders from the first composition.
    val showChangeStateDialogWrapper =
        remember { CouponShowDialogWrapper(showChangeStateDialog, currentCouponId) }
    // The item is also a key because the wrapper captures the coupon whose id it reports.
    val selectClickWrapper =
        remember(selectClick,item) { CouponSelectWrapper(selectClick,item) }
    CouponItem(
        isEdit = isEdit,
        item = item,
        onUpdateClick = updateItemWrapper,
        onDeleteClick = deleteItemWrapper,
        changeStateDialogShow = showChangeStateDialogWrapper,
        selected = selectClickWrapper
    )

}
