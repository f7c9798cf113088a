/*
 * Acts as the click handler for one carousel tile. Indices 0 and 1 open the picker, for photos or
 * for a single video depending on the item's type. Later indices preview every entry that has a
 * URL and flag the videos as such.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.galdeza.media.ImagePicker
import com.galdeza.media.preview.PreviewItem
import com.galdeza.media.preview.previewVideoOrImage

internal class ShopCarouselPicker(
    private val items: SnapshotStateList<MediaItem>,
    private val index: Int,
    private val item: MediaItem,
    private val toastMsg: MutableState<String>,
    private val context: Context,
    private val act: EditShopAct
) : () -> Unit {
    override fun invoke() {
        // Gives the slots left, e.g. 5 items give 4; only a photo tile is blocked with a toast at
        // 0, and video picks are not.
        val picker = 9 - items.size
        if (index <= 1) {
            if (item.type == "photo" && picker == 0) {
                toastMsg.value = "商品轮播图片最多添加 7 张"
                return
            }
            val builder = ImagePicker.Builder()
            // Video tiles pick a single file, while photo tiles may pick up to the remaining
            // slots.
            if (item.type == "video") builder.isSinglePick(true).selectMode(102)
            else builder.maxNum(picker).selectMode(100)
            builder
                .needCamera(false)
                .setSelectGif(false)
                .maxImageSize(1024 * 1024 * 25)
                .builder()
                .start(
                    context as Activity,
                    100,
                    if (item.type == "photo") 1 else 2
                )
        } else {
            previewVideoOrImage(
                act,
                if (items.getOrNull(1)?.url.isNullOrBlank()) index - 2 else index - 1,
                items.filter { it.url.isNotBlank() }
                    .map { PreviewItem(it.type == "video", it.url) })
        }
    }

}
