/*
 * Draws one tappable row of a bottom action sheet as a single centered Text, with no separate
 * button container around it.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Full-width white button of a bottom action sheet.
 */
@Composable
fun MoreButton(text: String, onClick: () -> Unit) {
    // Modifier order matters: the rounded white background is drawn first, then clickable, then
    // padding, so the tap area covers the whole white shape including its 15dp vertical padding,
    // while the padding only insets the text.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(9.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 15.dp),
        color = Color(0xFF333333),
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    )
}
