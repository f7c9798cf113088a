/*
 * Renders one lazy-list item by choosing a composable from the block type and, for types 6 and 9,
 * from the block's content type. Every chosen composable gets the same item, loaded flag and click
 * callback.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData

class ImageSlidingItemsContent(
    private val items: List<Any?>, private val blockType: String,
    private val blockInfo: BlockInfo,
    private val loaded: Boolean,
    private val itemClick: (content: ContentData) -> Unit
) {

    @Composable
    operator fun invoke(p1: LazyItemScope, p2: Int) {
        val content = items[p2] as ContentData
        // Block types other than 6, 7, 9, 21 and 22 render nothing. For example, type 9 with
        // content type 2 uses ImageSquareSlideItem, while content type 5 falls to the default
        // square item.
        when (blockType) {
            "6" -> {
                if (blockInfo.contentType == "1") {
                    ImageSlidingPointItem(content, loaded, itemClick)
                } else {
                    ImageSlidingDefaultItem(content, loaded, itemClick)
                }
            }
            "7" -> ImageVerticalSlidingDefaultItem(content, loaded, itemClick)
            "9" -> {
                when {
                    blockInfo.contentType == "7" -> {

                    }
                    blockInfo.contentType == "1" || blockInfo.contentType == "2" || blockInfo.contentType == "3" -> {
                        ImageSquareSlideItem(content, loaded, itemClick)
                    }
                    blockInfo.contentType == "16" -> {

                    }
                    else -> {
                        ImageSquareSlideDefaultItem(content, loaded, itemClick)
                    }
                }
            }
            "21" -> {
                SubscriptionContent(content, loaded, itemClick)
            }
            "22" -> {
                SchoolContent(content, loaded, itemClick)
            }
        }
    }
}
