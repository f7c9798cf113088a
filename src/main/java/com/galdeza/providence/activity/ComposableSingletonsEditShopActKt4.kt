/*
 * Draws R.mipmap.add with Glide as a 24dp square and exposes it as the fixed composable lambda-4.
 * The private object's invoke operator does the drawing, and lambda-4 calls it, so every user
 * shares one instance that never recomposes on its own.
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
private object ComposableSingletonsEditShopActKt4 : Any() {
  /**
   * Uses the same 24dp box as the icon in lambda-3, so the two icons line up when placed side by
   * side.
   */
  @OptIn(ExperimentalGlideComposeApi::class)
  @Composable()
  public operator fun invoke() {
    GlideImage(
      model = R.mipmap.add,
      contentDescription = "",
      modifier = Modifier
        .size(24.dp)
    )
  }
}

/**
 * The name must stay distinct from lambda-1 to lambda-6 in the sibling files, because all of them
 * are top-level in one package.
 */
@Suppress("ObjectPropertyName", "UNCHECKED_CAST")
internal val `lambda-4`: Function2<Composer, Int, Unit> = composableLambdaInstance(1088168686, false, @Composable {
  ComposableSingletonsEditShopActKt4()
}) as Function2<Composer, Int, Unit>
