/*
 * Draws a white left-pointing arrow that flips in right-to-left layouts, with no content
 * description, so screen readers treat it as decorative.
 */
package com.galdeza.providence.activity

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun VodVideoBackIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
        contentDescription = null,
        tint = Color.White,
    )
}
