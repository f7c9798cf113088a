/*
 * Key function that returns null for every item, whatever its value.
 */
package com.galdeza.ui.components

object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
