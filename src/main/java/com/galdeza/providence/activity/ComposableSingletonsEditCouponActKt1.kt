/*
 * Draws a cancel button face: a Box with a near-white gradient background, then the label 取消 in
 * dark grey at 15sp.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsEditCouponActKt1 {
    @Composable
    fun invoke() {
        // Box and Text are emitted as siblings, not nested, so the caller's layout places them.
        // background sits before fillMaxSize yet still covers the full size, because an outer
        // modifier draws in the inner one's measured bounds. With no offsets, linearGradient runs
        // diagonally from top-left to bottom-right.
        Box(
            modifier = Modifier
                .background(
                    Brush.linearGradient(
                        colors = listOf(Color(0xFFFFFFFF), Color(0xFFFCFFFF))
                    )
                )
                .fillMaxSize()
        )
        Text(
            text = "取消",
            color = Color(0xFF3A3A3A),
            fontSize = 15.sp,
        )
    }
}
