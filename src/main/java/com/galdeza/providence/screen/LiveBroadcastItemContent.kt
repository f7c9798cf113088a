/*
 * Renders one row of a lazy live-stream list by index: a 15 dp gap, then a LiveBroadcastItem built
 * from the shared type, the launcher and the item at that index. Because invoke is a LazyItemScope
 * extension, a list's item block can call it once per index.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galdeza.data.net.bean.LiveStreamItem

/** Row content of the live stream list: a top spacer followed by the broadcast item. */
class LiveBroadcastItemContent(
    private val items: List<LiveStreamItem>,
    private val type: String,
    private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val refresh: (String) -> Unit,
    private val context: Context
) {

    /**
     * index must lie within items, or items[index] throws.
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        Spacer(Modifier.height(15.dp))
        // remember keeps the same callback objects across recompositions and rebuilds one only
        // when its keys change: refresh or type for the refresh callback, the item or context for
        // the click callback.
        LiveBroadcastItem(
            type,
            items[index],
            activityResultLauncher,
            remember(refresh, type) { RefreshCallback(refresh, type) },
            remember(items[index], context) { ItemClickCallback(items[index], context) }
        )
    }

}
