/*
 * Lazy-list content-type lookup returning null for every index.
 */
package com.galdeza.providence.screen

import com.galdeza.data.net.bean.SaveCertificateParams

class LinkCertificateItemContentType(
    private val items: List<SaveCertificateParams?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        // Out-of-range indexes still throw.
        items[index]
        return null
    }
}
