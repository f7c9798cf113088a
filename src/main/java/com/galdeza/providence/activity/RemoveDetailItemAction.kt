/*
 * Removes a detail item through the view model, but only when its type is photo.
 */
package com.galdeza.providence.activity

internal class RemoveDetailItemAction(
    private val item: MediaItem,
    private val act: EditShopAct
) : () -> Unit {
    override fun invoke() {
        if (item.type == "photo") {
            act.viewModel.removeDetailMediaItem(item)
        }
    }

}
