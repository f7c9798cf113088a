/*
 * Draws a small white icon that switches between two images as the shared full-screen flag
 * changes.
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
internal fun FullScreenIcon(
    isFullScreen: MutableState<Boolean>,
) {
    // Reading the flag's value here makes Compose redraw the icon when it flips; the null
    // description marks it as decorative.
    Icon(
        painter = painterResource(if (isFullScreen.value) R.mipmap.icon_suoxiao else R.mipmap.icon_quanping),
        contentDescription = null,
        modifier = Modifier.size(15.dp),
        tint = Color.White
    )
}
