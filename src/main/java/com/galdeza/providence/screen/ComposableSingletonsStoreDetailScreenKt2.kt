/*
 * Provides a top-level composable that shows an icon from a mipmap resource.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.galdeza.providence.R

internal val lambda_2: @Composable () -> Unit = {
  Icon(
    painter = painterResource(R.mipmap.icon_mine_item_more),
    contentDescription = "",
    modifier = Modifier,
    tint = Color(0xFF999999)
  )
}
