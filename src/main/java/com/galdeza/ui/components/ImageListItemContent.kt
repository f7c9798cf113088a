/*
 * Renders one lazy-list row by choosing a composable from the block type string, then passing it
 * the item at the given index, the loaded flag and the click callback.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galdeza.data.net.bean.ContentData

class ImageListItemContent(private val items: List<ContentData>,
                           private val blockType: String,
                           private val loaded: Boolean,
                           private val itemClick:(item:ContentData)->Unit) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Block types not listed here render nothing, and the index must lie within items.
        when(blockType){
            "12","13","14"-> AudioImageItem(blockType, item,loaded,itemClick)
            "20"-> PersonalSubscriptionContent(item,loaded,itemClick)
            "17"-> NewsListItem(item,loaded, itemClick)
            "16"-> NewsBigImageItem(item,loaded,itemClick)
        }
    }
}
