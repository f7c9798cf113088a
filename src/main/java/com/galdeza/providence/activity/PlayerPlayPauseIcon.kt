/*
 * Draws the white play/pause toggle icon: icon_pause while isPlayingDelegate is true and icon_play
 * otherwise, at 15dp in portrait and 19dp otherwise.
 */
package com.galdeza.providence.activity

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
internal fun PlayerPlayPauseIcon(isPortrait: Boolean, isPlayingDelegate: MutableState<Boolean>) {
    // The state is only read here, so recomposition swaps the icon whenever its owner updates it,
    // for example PlayerListener's onEvents.
    Icon(
        painterResource(if (isPlayingDelegate.value) R.mipmap.icon_pause else R.mipmap.icon_play),
        null,
        Modifier.size(if (isPortrait) 15.dp else 19.dp),
        Color.White
    )
}
