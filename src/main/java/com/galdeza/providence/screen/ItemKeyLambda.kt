/*
 * Turns an (index, item) key function into an index-only key lookup over items.
 */
package com.galdeza.providence.screen

import kotlin.jvm.internal.Lambda

public class ItemKeyLambda<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>
) : Lambda<Any>(1), (Int) -> Any {
    override fun invoke(
        index: Int,
    ): Any =
        key(index, items[index])
}
