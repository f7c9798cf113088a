/*
 * Adapts a two-argument key function to a lazy list's per-index key lookup by passing the item at
 * that index.
 */
package com.galdeza.providence.screen

import com.galdeza.data.net.bean.SaveCertificateParams

class LinkCertificateItemKey(
    private val key: (Int, SaveCertificateParams) -> Any,
    private val items: List<SaveCertificateParams>
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
