/*
 * On success this clears the loading flag before calling onFinish; the Empty payload is ignored.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.Empty

internal class UnbindSuccessHandler(
    private val onLoading: suspend (Boolean) -> Unit,
    private val onFinish: suspend () -> Unit
) : suspend (Empty) -> Unit {
    override suspend fun invoke(p1: Empty) {
        onLoading(false)
        onFinish()
    }
}
