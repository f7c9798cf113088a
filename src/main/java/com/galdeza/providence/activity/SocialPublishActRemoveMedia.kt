/*
 * Handles removal of one media item through the activity's view model.
 */
package com.galdeza.providence.activity

private class SocialPublishActRemoveMedia(
    private val item: MediaItem,
    private val act: SocialPublishAct,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        // A video keeps its slot at index with its url cleared, a photo is removed, and other
        // types do nothing.
        if (item.type == "video") {
            act.viewModel.setMediaItem(index = index, mediaItem = item.copy(url = ""))
        } else if (item.type == "photo") {
            act.viewModel.removeMediaItem(item)
        }
    }

}
