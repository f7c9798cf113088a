/*
 * Renders a 15 dp white icon that follows a shared playing flag.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galdeza.ui.R

/**
 * 大图图文播放/暂停按钮
 */
@Composable
internal fun BigImageContentPlayPauseIcon(isPlaying:MutableState<Boolean>) {
    // Reading isPlaying.value during composition makes the icon recompose on each change, showing
    // pause while playing and play otherwise.
    Icon(
        painterResource(
            if (isPlaying.value)  R.mipmap.ic_item_pause else R.mipmap.ic_item_play
        ),
        contentDescription = null,
        modifier = Modifier.size(15.dp),
        tint = Color.White
    )
}
