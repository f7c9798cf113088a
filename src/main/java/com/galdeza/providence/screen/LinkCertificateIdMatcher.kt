/*
 * Predicate that matches certificates sharing the captured item's id, used for removal by id.
 */
package com.galdeza.providence.screen

import com.galdeza.data.net.bean.SaveCertificateParams

class LinkCertificateIdMatcher(private val item: SaveCertificateParams) : (SaveCertificateParams) -> Boolean {

    override operator fun invoke(it: SaveCertificateParams): Boolean {
        return it.id == item.id
    }
}
