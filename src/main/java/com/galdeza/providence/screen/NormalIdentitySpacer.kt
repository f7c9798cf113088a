/*
 * Adds a fixed vertical gap; the LazyItemScope receiver means it can only be called from a lazy
 * list item's content.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.NormalIdentitySpacer() {
    // fillMaxWidth spans the item's width, while the 5dp height alone sets the gap.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(5.dp)
    )
}
