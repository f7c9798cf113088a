/*
 * Flips a boolean MutableState of the same kind the eye icon takes.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState

private class VerifyInfoVisibilityToggle(
    private val showVerifyInfoDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() = toggleVerifyInfoVisibility()

    fun toggleVerifyInfoVisibility() {
        val state = showVerifyInfoDelegate
        // The new value is the negation of the value read just before.
        state.setVerifyInfoShown(!state.isVerifyInfoShown())
    }
}
