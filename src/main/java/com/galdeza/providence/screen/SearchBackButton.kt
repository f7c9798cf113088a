/*
 * Renders a text button, callable only inside an animated visibility scope, that forwards every
 * click to the supplied back callback.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun AnimatedVisibilityScope.SearchBackButton(
    onBackClick: () -> Unit,
) {
    TextButton(onClick = { onBackClick() }) {
        Text("返回")
    }
}
