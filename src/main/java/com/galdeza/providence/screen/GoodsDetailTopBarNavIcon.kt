/*
 * Renders the top-bar back button. It picks one of two back icons depending on whether topBarAlpha
 * is above 0.5, animates between them when that changes, and calls goBack when tapped.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.res.painterResource
import com.galdeza.providence.R
import com.galdeza.ui.R as AppUI

internal class GoodsDetailTopBarNavIcon(
    private val topBarAlpha: MutableFloatState,
    private val goBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The comparison is strict: alpha 0.7 picks the shared UI module's back icon, while 0.3 or
        // exactly 0.5 picks the product-photo back icon.
        val navigationIconId = with(topBarAlpha) {
            when {
                value > 0.5f -> AppUI.mipmap.app_top_bar_back
                else -> R.mipmap.ic_product_photo_back
            }
        }

        AnimatedContent(
            targetState = navigationIconId,
            label = "",
        ) {
            IconButton(onClick = { goBack() }) {
                Image(painter = painterResource(it), contentDescription = "")
            }
        }
    }
}
