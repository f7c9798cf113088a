/*
 * Provides content for an AnimatedVisibility block: a 45 dp image that appears and disappears with
 * whatever transitions the caller sets.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galdeza.providence.R

internal val lambda_3: @Composable AnimatedVisibilityScope.() -> Unit = {
  Image(
    painter = painterResource(R.mipmap.icon_video_play),
    contentDescription = "",
    modifier = Modifier.size(45.dp)
  )
}
