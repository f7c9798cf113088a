/*
 * Draws the telephone mipmap as an untinted Image, so it keeps its own colours; the content
 * description is empty.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.galdeza.providence.R

@Composable
fun OrderDesTelephoneIcon() {
    Image(
        painter = painterResource(id = R.mipmap.telephone),
        contentDescription = ""
    )
}
