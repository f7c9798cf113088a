/*
 * A key function that returns null for every item.
 */
package com.galdeza.providence.activity

internal object NullItemKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
