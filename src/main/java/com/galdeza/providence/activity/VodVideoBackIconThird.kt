/*
 * Renders a white arrow from the auto-mirrored set, which points left normally and right in
 * right-to-left layouts; the null description hides it from screen readers.
 */
package com.galdeza.providence.activity

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun VodVideoBackIconThird() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
        contentDescription = null,
        tint = Color.White,
    )
}
