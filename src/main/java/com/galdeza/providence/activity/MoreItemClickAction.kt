/*
 * Binds one Triple so that a click reports its first value to onItemClick.
 */
package com.galdeza.providence.activity

internal class MoreItemClickAction(
    private val onItemClick: (Int) -> Unit,
    private val item: Triple<Int, Any, String>,
) : () -> Unit {
    override fun invoke() {
        onItemClick(item.first)
    }
}
