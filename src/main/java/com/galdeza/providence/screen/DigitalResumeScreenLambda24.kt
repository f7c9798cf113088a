/*
 * Draws the same play-arrow icon and fixed opaque tint as DigitalResumeScreenLambda20; with
 * contentDescription null, accessibility services treat it as decorative.
 */
package com.galdeza.providence.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun DigitalResumeScreenLambda24() {
    Icon(
        imageVector = Icons.Default.PlayArrow,
        contentDescription = null,
        tint = Color(0xFFF2A62E)
    )
}
