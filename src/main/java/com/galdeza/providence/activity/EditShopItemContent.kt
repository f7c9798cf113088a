/*
 * Draws one editable tile in a lazy grid of shop media items, picked by index from the list given
 * at construction. The grid calls invoke once per cell, and it stacks up to four buttons in one
 * box, where later children draw above earlier ones, so the overlays sit on the preview. Each
 * click handler is an object built from the shared constructor state (pending list, toast state,
 * context, activity) and kept with remember across recompositions.
 */
package com.galdeza.providence.activity

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * LazyGrid item composable for edit mode.
 * Displays each [MediaItem] with a preview icon, optional delete button,
 * optional move-up button, and optional play button for videos.
 */
class EditShopItemContent(
    private val items: List<MediaItem>,
    private val pendingItems: SnapshotStateList<MediaItem>,
    private val context: Context,
    private val act: EditShopAct,
    private val toastMsg: MutableState<String>
) {

    @Composable
    operator fun invoke(lazyGridItemScope: LazyGridItemScope, i: Int) {
        // The index must be below items.size, or this lookup throws IndexOutOfBoundsException.
        val item = items[i]
        // Each item is layered: preview icon at base, then overlays (delete, move-up, play)
        Box(modifier = Modifier.size(110.dp), contentAlignment = Alignment.Center) {
            // The 100dp button is centred in the 110dp box, which leaves a 5dp margin on each
            // side.
            FilledIconButton(
                onClick = remember(pendingItems, i, item, context, act) {
                    // The handler is rebuilt only when pendingItems, i, item, context or act
                    // changes; toastMsg is passed along but is not a key.
                    ShopCarouselPicker(pendingItems, i, item, toastMsg, context, act)
                },
                modifier = Modifier.size(100.dp).padding(horizontal = 0.dp, vertical = 0.dp),
                shape = RoundedCornerShape(4.dp),
                colors = IconButtonDefaults.filledIconButtonColors(
                    Color.Transparent, Color.Transparent
                )
            ) {
                ShopItemPreviewIcon(item)
            }
            // Delete button at top-right (hidden when item is empty)
            if (item.url.isNotBlank()) {
                // This overlay spans the whole 110dp tile, so TopEnd puts the 22dp button in the
                // tile's outer corner, partly over the preview's margin.
                Box(modifier = Modifier.size(110.dp), contentAlignment = Alignment.TopEnd) {
                    FilledIconButton(
                        onClick = remember(item, act, i) {
                            // Because i is a key, an item that moves to a new index gets a new
                            // handler.
                            DeleteItemAction(item, act, i)
                        },
                        modifier = Modifier.size(22.dp),
                        colors = IconButtonDefaults.filledIconButtonColors(
                            Color.Transparent, Color.Transparent
                        )
                    ) {
                        Icon(
                            Icons.Outlined.Delete,
                            contentDescription = "delete",
                            tint = Color(0xffe95420)
                        )
                    }
                }
            }
            // Move-up button at bottom (hidden for first two items)
            if (i > 1) {
                // Sized 100dp like the preview button, so the 24dp full-width strip runs along the
                // preview's bottom edge; index 2 is the first to show it.
                Box(modifier = Modifier.size(100.dp), contentAlignment = Alignment.BottomCenter) {
                    FilledIconButton(
                        onClick = remember(act, i) {
                            // Keyed only on act and i, so this handler stays the same when a
                            // different item moves into this index.
                            MoveUpAction(i, act)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(24.dp)
                            .padding(0.dp),
                        shape = RoundedCornerShape(4.dp),
                        colors = IconButtonDefaults.filledIconButtonColors(
                            Color.Transparent, Color.Transparent
                        )
                    ) {
                        MoveUpIcon(i)
                    }
                }
            }
            // Play button for video items
            if (item.type == "video" && item.url.isNotBlank()) {
                // Drawn last, so the 36dp play button sits above the preview and the move-up
                // strip; the type check is an exact, case-sensitive match on "video".
                Box(modifier = Modifier.size(110.dp), contentAlignment = Alignment.Center) {
                    FilledIconButton(
                        onClick = remember(act, pendingItems) {
                            // Keyed on act and pendingItems alone, so neither i nor item affects
                            // this handler.
                            PlayVideoAction(act, pendingItems)
                        },
                        modifier = Modifier.size(36.dp),
                        colors = IconButtonDefaults.filledIconButtonColors(
                            Color.Transparent, Color.Transparent
                        )
                    ) {
                        VideoPlayIcon(item)
                    }
                }
            }
        }
    }
}
