/*
 * Suspend block that ignores the coroutine scope it is given and just calls the error-click
 * callback, so it fits wherever a suspend CoroutineScope block is expected.
 */
package com.galdeza.providence.screen

import kotlinx.coroutines.CoroutineScope

/**
 * 来源：ManageGoodsScreen.kt
 *
 * 在协程中调用错误点击回调。
 */
class `GoodsListErrorAction`
@PublishedApi
internal constructor(
    @PublishedApi internal val onErrorClick: () -> Unit
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) {
                        onErrorClick()
    }
}
