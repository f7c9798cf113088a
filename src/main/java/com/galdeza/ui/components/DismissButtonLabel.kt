/*
 * Draws the dismiss button's label as one Text whose string, color and font size are fixed when
 * the object is built; invoke takes a RowScope to match a row-scoped content slot.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

internal class DismissButtonLabel(
    private val dismissText: String,
    private val dismissTextColor: Color,
    private val dismissTextSize: TextUnit,
) {
    /**
     * No state is remembered here, so each recomposition redraws the Text from the three
     * constructor values.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            fontSize = dismissTextSize,
            color = dismissTextColor,
            text = dismissText,
        )
    }
}
