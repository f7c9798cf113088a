/*
 * Draws the save button face: a blue gradient Box that fills the space its parent allows, then the
 * white 15sp label 保存. It is laid out as siblings, like the cancel face.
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

internal object ComposableSingletonsEditCouponActKt2 {
    @Composable
    fun invoke() {
        // Both gradient stops are opaque blues, so the white label contrasts with every point of
        // the diagonal sweep. That sweep runs from the top-left to the bottom-right corner, the
        // default when linearGradient gets no start or end offsets.
        Box(
            modifier = Modifier
                .background(
                    Brush.linearGradient(
                        colors = listOf(Color(0xFF67C5FF), Color(0xFF609AFF))
                    )
                )
                .fillMaxSize()
        )
        Text(
            text = "保存",
            color = Color(0xFFFFFFFF),
            fontSize = 15.sp
        )
    }
}
