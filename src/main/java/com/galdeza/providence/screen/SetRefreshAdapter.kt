/*
 * Forwards each boolean flag unchanged to the wrapped refresh setter.
 */
package com.galdeza.providence.screen

internal class SetRefreshAdapter(private val setRefresh: (Boolean) -> Unit): ((Boolean) -> Unit) {
    override fun invoke(flag: Boolean) = setRefresh(flag) 
}
