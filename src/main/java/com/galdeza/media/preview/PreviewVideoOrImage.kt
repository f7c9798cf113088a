/*
 * Turns plain video or image items into preview infos, keeping their order, and opens the preview
 * at index.
 */
package com.galdeza.media.preview

import android.app.Activity

/** One page of a preview: a video or an image, at url. */
data class PreviewItem(val isVideo: Boolean, val url: String?)

/** Opens the preview of items at index. */
fun previewVideoOrImage(activity: Activity, index: Int, items: List<PreviewItem>) =
    activity.previewVideoOrImage(index, items)

/**
 * Both functions compile to static methods taking (Activity, int, List), so the extension needs
 * another JVM name to avoid a clash.
 */
@JvmName("previewVideoOrImageOn")
fun Activity.previewVideoOrImage(index: Int, items: List<PreviewItem>) {
    val infos = items.mapTo(ArrayList()) {
        if (it.isVideo) PreviewVideoAndImageInfo.createVideo(it.url) else PreviewVideoAndImageInfo.createImage(it.url)
    }
    PreviewVideoAndImageActivity.start(this, infos, index)
}
