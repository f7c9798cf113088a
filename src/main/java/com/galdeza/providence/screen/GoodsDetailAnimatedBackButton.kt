/*
 * Shows the back icon of the goods detail screen as an AnimatedContent content lambda, so a change
 * of drawable resource can animate while taps still go back.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

class GoodsDetailAnimatedBackButton(private val goBack: () -> Unit) :
    @Composable AnimatedContentScope.(res: Int) -> Unit {
    // The animated target state is the drawable resource of the back icon.
    @Composable
    override fun invoke(scope: AnimatedContentScope, res: Int) {
        // A tap only calls goBack; the scope is not used here.
        IconButton(onClick = { goBack() }) {
            Image(painter = painterResource(res), contentDescription = "")
        }
    }

}
