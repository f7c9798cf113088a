/*
 * Shows a drawable resource as a full-width, rounded tile, with a faint translucent background
 * behind it.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun BoxWithConstraintsScope.HumanAuthenticationActRowItem211 (icon : Int) {
    // Height is derived from this width as width / 7 * 8, a 7:8 portrait ratio; for example, 70dp
    // wide gives an 80dp tall tile.
    val width = maxWidth
    Image(
        painter = painterResource(icon),
        contentDescription = "",
        modifier = Modifier
            .clip(RoundedCornerShape(3.dp))
            .fillMaxWidth()
            .height(width / 7f * 8f)
            .background(Color(0x10000000)),
    )
}
