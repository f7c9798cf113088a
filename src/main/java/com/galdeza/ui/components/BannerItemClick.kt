/*
 * Wraps a banner click as a no-argument function that passes the indexed content to itemClick, or
 * does nothing if absent.
 */
package com.galdeza.ui.components

import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData

internal class BannerItemClick(
    private val blockInfo: BlockInfo,
    private val index: Int,
    private val itemClick: (ContentData) -> Unit
) : Function0<Unit> {

    override fun invoke() {
        blockInfo.contents?.getOrNull(index)?.let { itemClick(it) }
    }
}
