/*
 * Adapts a plain error-click callback to the suspend coroutine-scope function type.
 */
package com.galdeza.providence.screen

import kotlinx.coroutines.CoroutineScope

class ErrorClickAction(
    private val onErrorClick: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onErrorClick()
    }
}
