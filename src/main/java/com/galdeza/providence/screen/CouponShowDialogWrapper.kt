/*
 * Opens the coupon state-change dialog for a coupon id by setting the visibility flag and the
 * current id in the shared states.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState

class CouponShowDialogWrapper(
    val showChangeStateDialog: MutableState<Boolean>,
    val currentCouponId: MutableState<String>
) : (String) -> Unit {
    override fun invoke(couponId: String) {
        showChangeStateDialog.value = true
        currentCouponId.value = couponId
    }
}
