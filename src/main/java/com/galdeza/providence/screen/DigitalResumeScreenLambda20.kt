/*
 * Draws a play-arrow icon with a fixed opaque ARGB tint, matching DigitalResumeScreenLambda24; the
 * null contentDescription marks it decorative for accessibility services.
 */
package com.galdeza.providence.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun DigitalResumeScreenLambda20() {
    Icon(
        imageVector = Icons.Default.PlayArrow,
        contentDescription = null,
        tint = Color(0xFFF2A62E)
    )
}
