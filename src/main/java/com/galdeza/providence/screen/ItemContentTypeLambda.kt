package com.galdeza.providence.screen

import kotlin.jvm.internal.Lambda

public class ItemContentTypeLambda<T>(
    private val items: List<T>
) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * Every index gives the same content type, null, so all items are treated as one type.
     */
    override fun invoke(index: Int): Any? {
        // The item is still looked up so an out-of-range index fails here
        items[index]
        return null
    }
}
