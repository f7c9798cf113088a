/*
 * Draws a text button with a fixed label as animated-visibility content, and tapping it runs the
 * injected goBack callback unchanged.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

class BackTextButtonContent(
    private val goBack: () -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
    ) {
        TextButton(onClick = goBack) {
            Text(text = "取消")
        }
    }
}
