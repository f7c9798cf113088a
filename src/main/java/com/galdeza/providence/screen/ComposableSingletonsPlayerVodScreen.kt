/*
 * Holds composable lambdas that draw fixed pieces of a player screen: a white back image, a small
 * play icon, back and share icons, and two Material 3 slider thumb and track pairs. Each value is
 * built once with the object and passed wherever a slot of matching type is needed. The object
 * keeps no state of its own, and the slider lambdas read only the SliderState they are given.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The opt-in is needed because the SliderState-based slider parts are experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
object `ComposableSingletons$PlayerVodScreenKt` {

    /**
     * The color filter replaces the image's own colors with white, and with a null description
     * accessibility services skip it.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Image(
            painterResource(id = com.galdeza.ui.R.mipmap.app_top_bar_back),
            contentDescription = null,
            colorFilter = ColorFilter.tint(Color.White)
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            painterResource(id = com.galdeza.providence.R.mipmap.icon_play_round),
            contentDescription = "",
            modifier = Modifier.size(15.dp),
            tint = Color.White
        )
    }

    /**
     * Thumb drawn as a 10 by 15 dp white block, shifted 2.5 dp right and down from where the
     * slider places it.
     */
    internal val lambda_3: @Composable (SliderState) -> Unit = { sliderState ->
        Box(
            modifier = Modifier
                .size(width = 10.dp, height = 15.dp)
                .offset(x = 2.5.dp, y = 2.5.dp)
                .background(color = Color.White)
        )
    }

    /**
     * Full-width 2 dp track whose filled part comes from sliderState, in green, with white ticks;
     * other colors keep their defaults.
     */
    internal val lambda_4: @Composable (SliderState) -> Unit = { sliderState ->
        SliderDefaults.Track(
            sliderState,
            Modifier
                .fillMaxWidth()
                .height(2.dp),
            colors = SliderDefaults.colors(
                activeTrackColor = Color(0xFF23D41E),
                inactiveTickColor = Color.White
            )
        )
    }

    internal val lambda_5: @Composable () -> Unit = {
        Icon(Icons.Default.KeyboardArrowLeft, null, tint = Color.White)
    }

    internal val lambda_6: @Composable () -> Unit = {
        Icon(painterResource(id = com.galdeza.ui.R.mipmap.share), "", tint = Color.White)
    }

    // Empty slider thumb
    internal val lambda_7: @Composable (SliderState) -> Unit = { }

    /**
     * Same track shape as lambda_4 in orange; inactive ticks use white at alpha 0x33, about 20
     * percent opacity.
     */
    internal val lambda_8: @Composable (SliderState) -> Unit = {
        SliderDefaults.Track(
            it,
            Modifier
                .fillMaxWidth()
                .height(2.dp),
            colors = SliderDefaults.colors(
                thumbColor = Color(0xFFFF6633),//滑块颜色
                activeTrackColor = Color(0xFFFF6633),//进度颜色
                inactiveTickColor = Color(0x33FFFFFF)
            )
        )
    }
}
