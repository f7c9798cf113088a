/*
 * Turns a list index into a key by passing the index and its item to key.
 */
package com.galdeza.providence.screen

import kotlin.jvm.internal.Lambda

class ItemsIndexedKeyLambda<T>(
    private val key: (index: Int, item: T) -> Any,
    private val items: List<T>
) : Lambda<Any>(1), Function1<Int, Any> {
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
