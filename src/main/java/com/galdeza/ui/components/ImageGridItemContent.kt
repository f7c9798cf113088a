/*
 * Renders one cell of a lazy grid. The constructor holds the item list and block settings, and
 * invoke is called per cell with its index. It hands the item to a tag view or to an image view,
 * passing the click callback and the loaded flag through unchanged.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData
import unnamed.ExoPlayerManager

internal class ImageGridItemContent(
    private val items: List<ContentData>,
    private val blockType: String,
    private val blockInfo: BlockInfo,
    private val loaded: Boolean,
    private val itemClick: (ContentData) -> Unit,
    private val exoPlayerManager: ExoPlayerManager?
) {

  @Composable
  operator fun invoke(
    scope: LazyGridItemScope,
    index: Int
  ) {
    // The index must lie within items, or the lookup throws.
    val data = items[index]
    // Block type "18" is shown as tag items, every other type as image content
    if ("18" == blockType) {
      // Tag blocks require a non-null contentType, or the !! throws.
      TagItemContent(
        blockInfo.contentType!!,
        data,
        loaded,
        itemClick
      )
    } else {
      // The position passed is the item's first match in blockInfo.contents, not the grid index.
      // It is -1 if the item is absent, and contents must be non-null.
      ImageContent(
        false,
        "",
        exoPlayerManager,
        blockInfo.contents!!.indexOf(data),
        blockType,
        data,
        loaded,
        itemClick
      )
    }
  }
}
