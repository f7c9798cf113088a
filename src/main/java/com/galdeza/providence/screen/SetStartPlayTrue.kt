/*
 * No-argument action that sets the shared startPlay state to true, and repeated calls change
 * nothing further.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState

internal class SetStartPlayTrue(
    private val startPlay: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        startPlay.value = true
    }
}
