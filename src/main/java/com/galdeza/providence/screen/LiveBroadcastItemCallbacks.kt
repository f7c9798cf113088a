/*
 * Turns row events of a live list into actions. RefreshCallback reloads its list type when given
 * true. ItemClickCallback copies a live's share link to the clipboard and confirms with a short
 * toast.
 */
package com.galdeza.providence.screen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.galdeza.data.net.bean.LiveStreamItem

/** Reloads the list of [type] when a row asks for it with true. */
class RefreshCallback(private val refresh: (String) -> Unit, private val type: String) : (Boolean) -> Unit {
    override fun invoke(need: Boolean) {
        if (need) refresh(type)
    }
}

/** Share of a row: its live's link goes to the clipboard. */
class ItemClickCallback(private val item: LiveStreamItem, private val context: Context) : (Boolean, LiveStreamItem) -> Unit {
    override fun invoke(show: Boolean, live: LiveStreamItem) {
        if (!show) return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clicked live's link wins and the row's own link is the fallback; when both are null
        // an empty string is copied.
        clipboard.setPrimaryClip(ClipData.newPlainText("live", (live.shareUrl ?: item.shareUrl).orEmpty()))
        Toast.makeText(context, "链接已复制", Toast.LENGTH_SHORT).show()
    }
}
