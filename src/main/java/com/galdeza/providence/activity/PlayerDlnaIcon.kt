/*
 * Draws the DLNA player-control icon tinted white, with no visible label. Only its size depends on
 * orientation: it is 24dp in portrait and 28dp otherwise.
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
internal fun PlayerDlnaIcon(isPortrait: Boolean) {
    Icon(
        painterResource(R.mipmap.icon_vod_dlna_sel_btn),
        "",
        Modifier.size(if (isPortrait) 24.dp else 28.dp),
        Color.White
    )
}
