/*
 * Binds an index and an item so that a no-argument callback passes both the index and the item's
 * medias to onPreview.
 */
package com.galdeza.providence.activity

import com.galdeza.providence.model.CurriculumVitaeRecordItem

private class PreviewMediasAction(
    private val onPreview: (Int, List<String>) -> Unit,
    private val index: Int,
    private val item: CurriculumVitaeRecordItem
) : () -> Unit {
    override fun invoke() {
        onPreview(index, item.medias)
    }
}
