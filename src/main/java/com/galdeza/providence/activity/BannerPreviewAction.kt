/*
 * Turns the banner media into preview items, flagging entries whose type is "video", and opens the
 * activity's previewer at the given index.
 */
package com.galdeza.providence.activity

import com.galdeza.media.preview.PreviewItem
import com.galdeza.media.preview.previewVideoOrImage

class BannerPreviewAction(
    private val activity: SocialDetailAct,
    private val index: Int,
    private val bannerList: List<MediaItem>
) : () -> Unit {
    override fun invoke() {
        val list = bannerList.map { PreviewItem(it.type == "video", it.url) }
        activity.previewVideoOrImage(index, list)
    }
}
