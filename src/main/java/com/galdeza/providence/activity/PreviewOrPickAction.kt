/*
 * Acts as the click handler for one tile of the detail-image list. Index 0 opens the image picker
 * for the remaining slots. Any other index previews every image that has a URL.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.galdeza.media.ImagePicker
import com.galdeza.media.preview.PreviewItem
import com.galdeza.media.preview.previewVideoOrImage

internal class PreviewOrPickAction(
    private val items: SnapshotStateList<MediaItem>,
    private val index: Int,
    private val toastMsg: MutableState<String>,
    private val context: Context,
    private val act: EditShopAct
) : () -> Unit {
    override fun invoke() {
        // Gives the slots left, e.g. 4 items give 6; at 0 a limit toast is shown instead of the
        // picker.
        val picker = 10 - items.size
        if (index == 0) {
            if (picker == 0) {
                toastMsg.value = "商品详情图片最多添加 9 张"
                return
            }
            val builder = ImagePicker.Builder()
                .needCamera(false)
                .setSelectGif(false)
                .selectMode(100)
                .maxImageSize(1024 * 1024 * 25)
                .maxNum(picker)
            builder
                .builder()
                .start(context as Activity, 100, 3)
        } else {
            // Blank-URL entries are filtered out, so index - 1 matches the filtered list only
            // while index 0 is the one blank entry.
            previewVideoOrImage(
                act,
                index - 1,
                items.filter { it.url.isNotBlank() }.map { PreviewItem(false, it.url) })
        }
    }

}
