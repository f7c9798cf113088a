/*
 * Suspends inside a pointer event scope while bounceClickPointerBlock handles input against the
 * shared button state.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.bounceClickAwait(buttonState: MutableState<ButtonState>) {
    awaitPointerEventScope { bounceClickPointerBlock(buttonState) }
}
