/*
 * Click handlers and icons for one cell of the shop editor's media carousel. The handlers are
 * plain function objects that hold the activity and the cell's position, and they change the
 * carousel only through act.viewModel. Positions in the list carry meaning: slot 1 holds the video
 * and slot 2 the main image, so the actions keep those positions in place.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.background
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.galdeza.media.preview.PreviewItem
import com.galdeza.media.preview.previewVideoOrImage
import com.galdeza.providence.R

/** The click actions and icons of one carousel cell of EditShopAct (see EditShopItemContent). */

/** Removes a carousel photo; the video slot (index 1) stays, emptied. */
internal class DeleteItemAction(
    private val item: MediaItem,
    private val act: EditShopAct,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // The video slot is refilled with an empty video item rather than removed, so later items
        // keep their positions and slot 2 stays the main image.
        if (item.type == "video") act.viewModel.setMediaItem(index, MediaItem("video"))
        else act.viewModel.removeMediaItem(item)
    }
}

/** Makes the photo at [index] the main image, the first photo after the two picker slots. */
internal class MoveUpAction(
    private val index: Int,
    private val act: EditShopAct
) : () -> Unit {
    override fun invoke() {
        // Positions 0 to 2 are left alone because 2 already is the main image; for example, index
        // 5 calls switchMediaItem(2, 5).
        if (index > 2) act.viewModel.switchMediaItem(2, index)
    }
}

/** Plays the goods video (slot 1) in the media preview. */
internal class PlayVideoAction(
    private val act: EditShopAct,
    private val items: SnapshotStateList<MediaItem>
) : () -> Unit {
    override fun invoke() {
        // getOrNull avoids a crash when the list has fewer than two items, and an empty or missing
        // video url does nothing.
        val video = items.getOrNull(1)?.url
        if (!video.isNullOrBlank()) previewVideoOrImage(act, 0, listOf(PreviewItem(true, video)))
    }
}

/** The cell's picture: the picked image (a video shows its first frame), or the add button of an empty slot. */
@Composable
internal fun ShopItemPreviewIcon(item: MediaItem) {
    if (item.url.isNotBlank()) {
        AsyncImage(model = item.url, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
    } else {
        Box(Modifier.fillMaxSize().background(Color(0xFFF6F6F6)), contentAlignment = Alignment.Center) {
            // An empty slot shows the add picture, described as adding a video or a picture
            // depending on the item's type.
            AsyncImage(model = R.mipmap.addpic, contentDescription = if (item.type == "video") "添加视频" else "添加图片")
        }
    }
}

/** The label of the bottom bar: the main image, or the action that makes a photo the main image. */
@Composable
internal fun MoveUpIcon(index: Int) {
    Box(Modifier.fillMaxWidth().background(Color(0x80000000)), contentAlignment = Alignment.Center) {
        // Only position 2 reads as the main image; every other photo offers to become it.
        Text(if (index == 2) "主图" else "设为主图", color = Color.White, fontSize = 11.sp)
    }
}

/**
 * A white play arrow whose content description includes the video url.
 */
@Composable
internal fun VideoPlayIcon(item: MediaItem) {
    Icon(Icons.Filled.PlayArrow, contentDescription = "播放 ${item.url}", tint = Color.White)
}
