/*
 * Callback that writes the passed flag straight into the shared showShareDialog state, storing
 * both true and false as given.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState

internal class ShareDialogToggle(
    private val showShareDialog: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        showShareDialog.value = visible
    }
}
