/*
 * Shows the same white auto-mirrored left arrow at Icon's default size, with a null content
 * description that marks it as decorative for accessibility.
 */
package com.galdeza.providence.activity

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun VodVideoBackIconSecond() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
        contentDescription = null,
        tint = Color.White,
    )
}
