/*
 * Opens the media preview for every media item that has a url, starting at the first.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.galdeza.media.preview.PreviewItem
import com.galdeza.media.preview.previewVideoOrImage

private class SocialPublishActPreviewMedia(
    private val act: SocialPublishAct,
    private val mediaList: SnapshotStateList<MediaItem>
) : Function0<Unit> {
    override fun invoke() {
        // Blank-url items are dropped first, so preview positions can differ from mediaList
        // indexes. The video flag comes from the item's type.
        previewVideoOrImage(act, 0, mediaList.filter { it.url.isNotBlank() }.map {
            PreviewItem(
                it.type == "video",
                it.url
            )
        })
    }
}
