/*
 * Draws one list row as a text button that, when enabled and clicked, passes the item at the row's
 * index to selectChange.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.galdeza.data.net.bean.ClassifyItem

/**
 * Implements the composable item-lambda type, so an instance can serve directly as per-index row
 * content.
 */
internal class UserSetShopGroupItemContent constructor(
    private val selectChange: (ClassifyItem) -> Unit,
    private val list: List<ClassifyItem>,
    private val enabled: Boolean
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        @Suppress("UNUSED_PARAMETER") it: LazyItemScope,
        index: Int,
    ) {
        TextButton(
            onClick = { selectChange(list[index]) },
            enabled = enabled
        ) {
            UserSetShopGroupItemLabel(
                local = list,
                index = index
            )
        }
    }

}
