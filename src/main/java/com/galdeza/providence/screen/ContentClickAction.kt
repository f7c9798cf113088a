/*
 * Binds one content item to a click handler so it can be passed as a no-argument callback.
 */
package com.galdeza.providence.screen

import com.galdeza.data.net.bean.ContentData

class ContentClickAction(
    private val itemClick: (ContentData) -> Unit,
    private val contentInfo: ContentData
) : () -> Unit {
    override fun invoke() {
        itemClick(contentInfo)
    }
}
