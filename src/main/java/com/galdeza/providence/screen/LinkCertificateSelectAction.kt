/*
 * Click handler that toggles a certificate's selection flag and keeps a shared working list in
 * step: selecting appends the item, deselecting removes every entry with its id.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import com.galdeza.data.net.bean.SaveCertificateParams

class LinkCertificateSelectAction(private val tempList: MutableList<SaveCertificateParams>?, private val item: SaveCertificateParams, private val selected: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        selected.value = !selected.value
        if (selected.value) {
            // With a null list only the flag toggles.
            tempList?.add(item)
        } else {
            val matcher: (SaveCertificateParams) -> Boolean = LinkCertificateIdMatcher(item)
            tempList?.removeIf(matcher)
        }
    }

}
