/*
 * Maps a list index to the caller's key for that refund item.
 */
package com.galdeza.providence.screen

private class RefundItemsKey(private val key: (Int, Any) -> Any, private val items: List<Any>) :
    Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
