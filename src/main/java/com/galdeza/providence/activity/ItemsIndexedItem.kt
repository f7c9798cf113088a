/*
 * Draws one lazy-grid cell for the media item at an index. The cell is a 100 dp image button that
 * asks EditShopAct to pick media for that slot, passing on mediaList, the context and toastMsg.
 * Once the item has a non-blank URL, a small close button also appears, and it asks the activity
 * to remove that item.
 */
package com.galdeza.providence.activity

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

class ItemsIndexedItem(
    private val items: List<MediaItem>,
    private val mediaList: SnapshotStateList<MediaItem>,
    private val context: Context,
    private val activity: EditShopAct,
    private val toastMsg: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val item = items[index]
        Box(modifier = Modifier.size(110.dp), contentAlignment = Alignment.Center) {
            // Color(0) is fully transparent, so only the loaded image shows as the tap target.
            FilledIconButton(
                onClick = { activity.pickMedia(mediaList, index, toastMsg, context) },
                modifier = Modifier.size(100.dp).padding(),
                shape = RoundedCornerShape(4.dp),
                colors = IconButtonDefaults.filledIconButtonColors(containerColor = Color(0), contentColor = Color(0)),
            ) {
                // Crop fills the square and cuts off image edges that don't fit its aspect ratio.
                AsyncImage(model = item.url, contentDescription = null, contentScale = ContentScale.Crop)
            }
            // Remove button, only shown once a media file has been chosen
            if (item.url.isNotBlank()) {
                // A second 110 dp box, the same size as the outer one, pins the close button to
                // the cell's top-right corner, over the image.
                Box(modifier = Modifier.size(110.dp), contentAlignment = Alignment.TopEnd) {
                    FilledIconButton(
                        onClick = { activity.removeMedia(item) },
                        modifier = Modifier.size(22.dp),
                        colors = IconButtonDefaults.filledIconButtonColors(containerColor = Color(0), contentColor = Color(0)),
                    ) {
                        Icon(Icons.Filled.Close, contentDescription = null, tint = Color.White)
                    }
                }
            }
        }
    }
}
