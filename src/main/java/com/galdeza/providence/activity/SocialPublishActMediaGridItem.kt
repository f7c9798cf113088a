/*
 * Draws one grid tile for items[index]: a tappable preview, with a remove button in the corner and
 * a centered play button stacked over it when their conditions hold. Each tap handler is an action
 * object built from the constructor state and remembered, so it is rebuilt only when its keys
 * change. The shared mediaList and toastMsg reach only the handlers.
 */
package com.galdeza.providence.activity

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledIconButton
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
 * Holds what the tile handlers need, and the instance is invoked like a composable once per grid
 * cell.
 */
class SocialPublishActMediaGridItem(
    private val items: List<MediaItem>,
    private val mediaList: SnapshotStateList<MediaItem>,
    private val context: Context,
    private val activity: SocialPublishAct,
    private val toastMsg: MutableState<String>
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        // index must lie inside items, because an out-of-range index throws before anything is
        // drawn.
        val item = items[index]
        // Every layer below uses this 84dp size, so the children of this Box stack over the same
        // square and later ones are drawn on top.
        Box(
            modifier = Modifier.size(84.dp),
            contentAlignment = Alignment.Center
        ) {
            FilledIconButton(
                onClick = remember(mediaList, index, item, context, activity) {
                    DeleteMediaAction(
                        mediaList = mediaList,
                        index = index,
                        item = item,
                        context = context,
                        activity = activity,
                        toastMsg = toastMsg
                    )
                },
                modifier = Modifier
                    .size(80.dp)
                    .padding(),
                shape = RoundedCornerShape(4.dp),
                colors = IconButtonDefaults.filledIconButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = Color.Transparent
                )
            ) {
                MediaIconContent(item)
            }
            // A blank url shows no overlays, so an item whose url is "" gets only the preview
            // button.
            if (item.url.isNotBlank()) {
                Box(
                    modifier = Modifier.size(84.dp),
                    contentAlignment = Alignment.TopEnd
                ) {
                    FilledIconButton(
                        onClick = remember(item, activity, index) {
                            RemoveMediaAction(
                                item = item,
                                activity = activity,
                                index = index
                            )
                        },
                        modifier = Modifier.size(18.dp),
                        colors = IconButtonDefaults.filledIconButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = Color.Transparent
                        )
                    ) {
                        MediaRemoveIconContent()
                    }
                }
            }
            // The play button needs type exactly "video" and a non-blank url, so a video with a
            // blank url shows neither overlay.
            if (item.type == "video" && item.url.isNotBlank()) {
                Box(
                    modifier = Modifier.size(84.dp),
                    contentAlignment = Alignment.Center
                ) {
                    FilledIconButton(
                        onClick = remember(activity, mediaList) {
                            PlayVideoAction(
                                activity = activity,
                                mediaList = mediaList
                            )
                        },
                        modifier = Modifier.size(28.dp),
                        colors = IconButtonDefaults.filledIconButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = Color.Transparent
                        )
                    ) {
                        MediaPlayIconContent(item)
                    }
                }
            }
        }
    }
}
