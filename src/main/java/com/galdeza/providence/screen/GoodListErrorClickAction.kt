/*
 * A suspend action that ignores its scope and calls onErrorClick with the stored categoryId.
 */
package com.galdeza.providence.screen

import kotlinx.coroutines.CoroutineScope

internal class GoodListErrorClickAction(val onErrorClick: (String) -> Unit, val categoryId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onErrorClick(categoryId)
    }
}
