/*
 * Turns a lambda into a back-press callback, and the companion helper creates it lazily.
 */
package com.galdeza.core

import androidx.activity.OnBackPressedCallback

class BackPressed(enable: Boolean, val set: () -> Unit) : OnBackPressedCallback(enable) {

    companion object {
        fun handleOnBackPressed(enable: Boolean = true, set: () -> Unit) = lazy {
            BackPressed(enable, set)
        }
    }

    override fun handleOnBackPressed() {
        // The callback is off while set runs, so a dispatcher onBackPressed call inside set skips
        // this callback instead of re-entering it.
        isEnabled = false
        set()
        isEnabled = true
    }
}
