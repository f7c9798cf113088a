/*
 * Shows a fixed hint in a snackbar and suspends until it is dismissed.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState

suspend fun SnackbarHostState.showSelectCouponHint() {
    showSnackbar("请选择您要删除的优惠券")
}
