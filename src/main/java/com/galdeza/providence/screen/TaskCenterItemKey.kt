/*
 * Turns a per-item key function into a lookup by index over items. Keys cannot be null, and an
 * out-of-range index throws.
 */
package com.galdeza.providence.screen

private class TaskCenterItemKey(
    private val key: (item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(items[index])
}
