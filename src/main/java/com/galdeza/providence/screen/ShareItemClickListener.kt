/*
 * A click handler that opens the share dialog for a live stream item captured when the handler was
 * built.
 */
package com.galdeza.providence.screen

import android.content.Context
import com.galdeza.data.net.bean.LiveStreamItem
import com.galdeza.providence.activity.ShareDialogActivity

private class ShareItemClickListener(
    private val item: LiveStreamItem,
    private val context: Context,
) : kotlin.Function2<@ParameterName(name = "index") Boolean, @ParameterName(name = "unused") LiveStreamItem, kotlin.Unit> {
    // Shares the captured item; the clicked item passed in is ignored.
    override fun invoke(index: Boolean, unused: LiveStreamItem) {
        // Nothing opens when the item has no share URL; a missing name or cover image is passed as
        // an empty string.
        item.shareUrl?.let { shareUrl ->
            ShareDialogActivity.startShareDialogActivity(context, item.activityName ?: "", null, shareUrl, item.coverImgUrl ?: "")
        }
    }
}
