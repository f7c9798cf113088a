/*
 * Forwards each string it is invoked with unchanged to the wrapped callback.
 */
package com.galdeza.providence.screen

internal class BuyClickAdapter(private val buyClick: (String) -> Unit): ((String) -> Unit) {
    override fun invoke(it: String) = buyClick(it) 
}
