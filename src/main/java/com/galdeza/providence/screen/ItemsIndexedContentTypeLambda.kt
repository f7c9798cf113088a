/*
 * Maps each list index to a null content type after reading that item.
 */
package com.galdeza.providence.screen

import kotlin.jvm.internal.Lambda

class ItemsIndexedContentTypeLambda<T>(
    private val items: List<T>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }
}
