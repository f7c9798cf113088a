/*
 * Draws the search image from the shared ui module's mipmaps; the null description hides it from
 * accessibility services.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

@Composable
fun ManageGoodsSearchIcon() {
    Icon(painter = painterResource(id = com.galdeza.ui.R.mipmap.search), contentDescription = null)
}
