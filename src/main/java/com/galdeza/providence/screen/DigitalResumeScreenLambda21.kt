package com.galdeza.providence.screen

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.galdeza.providence.R

/**
 * The painter comes from the app's own R, unlike Lambda4, which uses com.galdeza.ui.R.
 */
@Composable
internal fun DigitalResumeScreenLambda21() {
    // The grey tint replaces the drawable's own colours, so only its alpha shape is drawn.
    Icon(
        painter = painterResource(id = R.mipmap.icon_mine_item_more),
        contentDescription = null,
        tint = Color(0xFF999999)
    )
}
