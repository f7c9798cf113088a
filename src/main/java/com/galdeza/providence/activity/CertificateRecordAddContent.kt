/*
 * Renders a 70dp white bar with a full-width button labelled addButtonName that calls onAdd when
 * pressed. The class is itself a composable extension lambda on AnimatedVisibilityScope, so an
 * instance can be passed wherever such content is expected.
 */
package com.galdeza.providence.activity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.galdeza.providence.screen.RightButton

private class CertificateRecordAddContent(
    private val addButtonName: String,
    private val onAdd: () -> Unit
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(visibilityScope: AnimatedVisibilityScope) {
        // Horizontal padding comes after the background, so the white fill spans the full width
        // while the button is inset 15dp on each side.
        Box(
            modifier = Modifier
                .height(70.dp)
                .background(Color.White)
                .padding(horizontal = 15.dp),
            contentAlignment = Alignment.Center
        ) {
            // Both gradient colours are the same, so the button shows one flat colour.
            RightButton(
                Modifier.fillMaxWidth(),
                addButtonName,
                startColor = Color(0xFF1961FE),
                endColor = Color(0xFF1961FE),
                // the button passes its text to the click handler; it is not needed here
                onClick = { onAdd() }
            )
        }
    }
}
