/*
 * Draws an empty Material 3 Surface of fixed height inside a lazy list item. The item scope is
 * accepted but not used, so the result depends only on itemHeight.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class SectorPickerItem1 (
    private val itemHeight:Dp
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope) {
        // Content is empty, so only the surface colour fills the given height.
        Surface (
            modifier = Modifier.height(itemHeight),
            content = {}
        )
    }
}
