/*
 * A no-argument function object; each invocation just calls onBackClick.
 */
package com.galdeza.providence.screen

internal class AlbumMsgBackClickAction(
    private val onBackClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onBackClick()
    }
}
