/*
 * Renders one centred, full-width speed label such as "1.5X" for value 1.5f, coloured blue only
 * when value equals the current speed.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class FullscreenSpeedTextContent(private val value: Float, private val speed: Float) {

    @Composable
    operator fun invoke(scope: RowScope) {
        // The float prints in Kotlin's default form, so 1f reads "1.0X". The float comparison is
        // exact, so speed must hold the identical float for the label to turn blue.
        Text(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .fillMaxWidth(), text = "${value}X", color =
                Color(if (this@FullscreenSpeedTextContent.speed == value) 0xFF478BFF else 0xFF333333), fontSize = 16.sp, textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
