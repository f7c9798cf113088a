/*
 * Passes each string it receives straight through to the wrapped goods detail callback.
 */
package com.galdeza.providence.screen

internal class GoodListDetailClick2(val goodsDetailClick: (String) -> Unit): ((String) -> Unit) {
    override fun invoke(it: String) = goodsDetailClick(it) 
}
