/*
 * A no-argument function object; each invocation just calls onCollectClick.
 */
package com.galdeza.providence.screen

internal class AlbumMsgCollectClickAction(
    private val onCollectClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onCollectClick()
    }
}
