/*
 * Draws an icon-only clear button as animated-visibility content for a search bar. Both state
 * holders belong to whoever built this object, so writing them here recomposes that caller's
 * search field and active flag.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ClearSearchIconContent(
    private val textState: MutableState<String>,
    private val activeState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
    ) {
        // Clears the query and reopens the search history.
        IconButton(onClick = {
            textState.value = ""
            activeState.value = true
        }) {
            // The content description is the only label screen readers get for this icon-only
            // button.
            Icon(
                imageVector = Icons.Default.Clear,
                contentDescription = "Clear"
            )
        }
    }
}
