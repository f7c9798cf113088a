/*
 * Suspends while the given sheet state animates the bottom sheet hidden.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SheetState

private suspend fun hideCommentBottomSheet(state: SheetState) {
    state.hide()
}
