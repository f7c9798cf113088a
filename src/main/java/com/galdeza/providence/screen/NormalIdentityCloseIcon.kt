/*
 * Draws the close mipmap as an Image, so it keeps its own colours without Icon tinting; the
 * description is empty.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.galdeza.providence.R

@Composable
fun NormalIdentityCloseIcon() {
    Image(painter = painterResource(id = R.mipmap.top_more_list_close), contentDescription = "")

}
