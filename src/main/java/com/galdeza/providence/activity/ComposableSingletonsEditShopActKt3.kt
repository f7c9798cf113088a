/*
 * Draws R.mipmap.sub with Glide as a 24dp square and exposes it as the fixed composable lambda-3.
 * A private object holds the drawing in an invoke operator, and lambda-3 calls it, so a single
 * shared instance is built when this file's top-level properties are set up.
 */
@file:OptIn(ComposeCompilerApi::class)

package com.galdeza.providence.activity

import androidx.compose.foundation.layout.size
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
private object ComposableSingletonsEditShopActKt3 : Any() {
  /**
   * size(24.dp) fixes both width and height, so the space the icon takes in layout does not depend
   * on the resource's own pixel size.
   */
  @OptIn(ExperimentalGlideComposeApi::class)
  @Composable()
  public operator fun invoke() {
    GlideImage(
      model = R.mipmap.sub,
      contentDescription = "",
      modifier = Modifier
        .size(24.dp)
    )
  }
}

/**
 * Untracked and cast to Function2<Composer, Int, Unit> so callers can pass it straight into a
 * content slot.
 */
@Suppress("ObjectPropertyName", "UNCHECKED_CAST")
internal val `lambda-3`: Function2<Composer, Int, Unit> = composableLambdaInstance(1797092855, false, @Composable {
  ComposableSingletonsEditShopActKt3()
}) as Function2<Composer, Int, Unit>
