package com.galdeza.providence.screen

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.galdeza.ui.R

/**
 * The resource comes from com.galdeza.ui.R, not the app module's R.
 */
@Composable
internal fun LocationIcon() {
    // The tint overrides the drawable's colours, and the null description hides it from screen
    // readers.
    Icon(
        painter = painterResource(id = R.mipmap.sport_location),
        contentDescription = null,
        tint = Color(0xFF999999)
    )
}
