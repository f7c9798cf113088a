/*
 * Renders a clear icon button within an animated visibility scope; it writes to the caller's
 * shared text and active states, so the caller's field shows an empty query.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun AnimatedVisibilityScope.ClearSearchButton(
    text: MutableState<String>,
    active: MutableState<Boolean>,
) {
    // Clears the query and keeps the search field active
    val onClear = remember(text, active) {
        {
            text.value = ""
            active.value = true
        }
    }

    IconButton(onClick = onClear) {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = "清除",
        )
    }
}
