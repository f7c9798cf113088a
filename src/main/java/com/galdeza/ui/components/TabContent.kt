/*
 * Draws one bottom-bar tab with its icon beside the label; the caller holds the selection state
 * and receives taps through onClick.
 */
package com.galdeza.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.material3.LeadingIconTab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.galdeza.ui.R

@Composable
fun MainBottomTab(
    selected: Boolean,
    @DrawableRes selectedRes: Int,
    @DrawableRes normalRes: Int,
    text: String,
    onClick: () -> Unit
) {
    // The selected flag picks both the drawable (selectedRes or normalRes) and the content color;
    // the icon has no content description, so the label text alone describes the tab.
    LeadingIconTab(
        selected = selected,
        onClick = { onClick() },
        text = { Text(text) },
        icon = {
            Image(
                painter = painterResource(
                    if (selected) selectedRes else normalRes
                ), contentDescription = null
            )
        },
        selectedContentColor = colorResource(R.color.color_0066FE),
        unselectedContentColor = colorResource(R.color.color_B9B9B9)
    )
}
