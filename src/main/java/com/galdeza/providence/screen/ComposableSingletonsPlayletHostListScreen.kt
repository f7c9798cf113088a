/*
 * Holds one composable, a back-arrow icon from the shared ui resources tinted white with no
 * content description, for use as an icon slot.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

object `ComposableSingletons$PlayletHostListScreenKt` {

    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            painterResource(id = com.galdeza.ui.R.mipmap.app_top_bar_back),
            null,
            tint = Color.White
        )
    }
}
