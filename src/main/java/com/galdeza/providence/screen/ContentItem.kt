/*
 * Renders one lazy-list row by looking up the item at the index, which throws if out of range, and
 * passing both to ListItem.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galdeza.data.net.bean.ContentData

class ContentItem(private val items:List<ContentData>) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val data = items[index]
        ListItem(index,data)
    }
}
