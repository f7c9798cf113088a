/*
 * Draws the white fullscreen toggle icon, where both the picture and the size follow orientation:
 * icon_quanping at 15dp in portrait, icon_suoxiao at 19dp otherwise.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galdeza.providence.R

@Composable
internal fun PlayerFullscreenIcon(isPortrait: Boolean) {
    // A null content description marks the icon as decorative, so accessibility services give it
    // no label.
    Icon(
        painterResource(if (isPortrait) R.mipmap.icon_quanping else R.mipmap.icon_suoxiao),
        null,
        Modifier.size(if (isPortrait) 15.dp else 19.dp),
        Color.White
    )
}
