/*
 * Draws R.mipmap.yijianfankui_shanchu with Glide, filling its parent less a 1dp inset, and exposes
 * it as the fixed composable lambda-5. The drawing matches lambda-1, but it lives in its own
 * private object and lambda, so the two can be changed separately.
 */
@file:OptIn(ComposeCompilerApi::class)

package com.galdeza.providence.activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.providence.R

@Suppress("ClassName", "FunctionName")
private object ComposableSingletonsEditShopActKt5 : Any() {
  @OptIn(ExperimentalGlideComposeApi::class)
  @Composable()
  public operator fun invoke() {
    // fillMaxSize comes before padding(1.dp). Swapping the two would still give a 1dp inset inside
    // the parent, but the padded box would then be measured before it fills the space.
    GlideImage(
      model = R.mipmap.yijianfankui_shanchu,
      contentDescription = "",
      modifier = Modifier
        .fillMaxSize()
        .padding(1.dp)
    )
  }
}

/**
 * Untracked because it captures nothing. The cast gives the Function2<Composer, Int, Unit> shape
 * that content slots take.
 */
@Suppress("ObjectPropertyName", "UNCHECKED_CAST")
internal val `lambda-5`: Function2<Composer, Int, Unit> = composableLambdaInstance(1439362018, false, @Composable {
  ComposableSingletonsEditShopActKt5()
}) as Function2<Composer, Int, Unit>
