/*
 * Maps every item to a null key, so a lazy grid falls back to position-based keys.
 */
package com.galdeza.providence.activity

internal object ShareContentDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
