/*
 * Gives a shadowed white card that stacks its content in a column and forwards taps to onClick.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * White rounded card that holds a group of items; clickable only while enabled.
 */
@Composable
fun UserInfoCardView(
    modifier: Modifier = Modifier,
    elevation: Dp = 2.dp,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier comes first, so its size or padding sits outside the shadow; the
    // shadow and the white fill share the same 9dp corner shape.
    Column(
        modifier = modifier
            .shadow(elevation = elevation, shape = RoundedCornerShape(9.dp), ambientColor = Color(0x05000000))
            .background(Color.White, RoundedCornerShape(9.dp))
            .clickable(enabled = enabled, onClick = onClick),
        content = content
    )
}
