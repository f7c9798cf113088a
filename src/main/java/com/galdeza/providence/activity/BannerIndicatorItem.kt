/*
 * Draws one 6dp dot of a banner page indicator in a lazy list, shading the dot whose item index
 * equals the selected index given at construction differently from the rest.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class BannerIndicatorItem(private val selectIndex : Int) {
    @Composable
    operator fun invoke(scope: LazyItemScope, item: Int) {
        // A 3dp corner radius on a 6dp square rounds the box into a full circle.
        Box(
            modifier = Modifier
                .height(6.dp)
                .width(6.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(
                    if (item == selectIndex) {
                        // The selected dot is black at 20% alpha; all other dots are white at 20%
                        // alpha.
                        Color(0xFF000000).copy(alpha = 0.2f)
                    } else {
                        Color(0xFFFFFFFF).copy(alpha = 0.2f)
                    }
                )
        )
    }
}
