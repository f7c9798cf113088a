/*
 * Shows the close image from the mipmap resources as a white icon fixed at 18dp.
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
internal fun VodVideoCloseIcon() {
    // Icon tints every opaque pixel, so the resource's own colors are replaced by white, and the
    // null description marks the icon as decorative.
    Icon(
        modifier = Modifier
            .size(18.dp),
        painter = painterResource(id = R.mipmap.icon_dialog_close),
        contentDescription = null,
        tint = Color.White,
    )
}
