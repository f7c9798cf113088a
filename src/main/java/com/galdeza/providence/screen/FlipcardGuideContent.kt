/*
 * Draws a channel's two guide images inside an animated-visibility content slot.
 * channelBean.upGuideImg is pinned to the top center and channelBean.downGuideImg to the bottom
 * center of a full-size box, and Glide loads both at 30dp tall. invoke does not use its scope or
 * composer parameters.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.data.net.bean.ChannelBean

import kotlin.jvm.functions.Function3

internal class FlipcardGuideContent(
    private val channelBean: ChannelBean,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    override fun invoke(
        p1: AnimatedVisibilityScope,
        p2: Composer,
        p3: Int
    ) {
        // The 14dp vertical padding keeps each image 14dp in from the top and bottom edges. The
        // TopStart alignment has no effect here because both children set their own align.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 14.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The model is the URL or resource held in upGuideImg, and Glide loads it
            // asynchronously when the composable enters composition.
            GlideImage(
                model = channelBean.upGuideImg,
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .height(30.dp)
            )
            // This image mirrors the top one, anchored at BottomCenter, so the two images sit at
            // opposite ends of the padded box.
            GlideImage(
                model = channelBean.downGuideImg,
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .height(30.dp)
            )
        }

    }

}
