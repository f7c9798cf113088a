/*
 * Turns a per-bean key function into an index-based one, reading items at that index.
 */
package com.galdeza.providence.activity

import com.galdeza.data.net.bean.LocalBean

class LocalListItemKey(private val key: (LocalBean) -> Any?, private val items: List<LocalBean>) :
    (Int) -> Any? {
    override operator fun invoke(p1: Int): Any? {
        return key(items[p1])
    }
}
