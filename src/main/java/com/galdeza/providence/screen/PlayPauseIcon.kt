/*
 * Draws a small white icon showing pause while playing and play otherwise, driven by shared state.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galdeza.providence.R

@Composable
internal fun PlayPauseIcon(
    isPlaying: MutableState<Boolean>,
) {
    // Reading the state's value inside the composable makes Compose recompose this icon whenever
    // playback state flips.
    Icon(
        painter = painterResource(if (isPlaying.value) R.mipmap.icon_pause else R.mipmap.icon_play),
        contentDescription = null,
        modifier = Modifier.size(15.dp),
        tint = Color.White
    )
}
