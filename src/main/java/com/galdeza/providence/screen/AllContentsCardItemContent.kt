/*
 * Renders one card of a lazy list by indexing a flat content list and handing that item's poster,
 * title, subtitle and model to ItemWith45DpIcon along with a click handler.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galdeza.data.net.bean.ContentData
import com.galdeza.ui.components.ItemWith45DpIcon

class AllContentsCardItemContent(
    private val items: List<ContentData>,
    private val itemClick: (ContentData) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val itemData = items[index]
        ItemWith45DpIcon(
            poster = itemData.poster,
            title = itemData.title,
            subTitle = itemData.subTitle,
            model = itemData.model,
            onClick = remember(itemClick, itemData) {
                // Keyed on both itemClick and itemData, so one handler object is kept across
                // recompositions and rebuilt only when either of them changes.
                ItemClickLambda(
                    itemClick = itemClick,
                    itemData = itemData
                )
            }
        )
    }
}
