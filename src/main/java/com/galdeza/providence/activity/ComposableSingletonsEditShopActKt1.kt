/*
 * Draws the image R.mipmap.yijianfankui_shanchu with Glide, filling its parent less a 1dp inset. A
 * file-private object holds the drawing in an invoke operator, and the package-level lambda-1
 * calls it so that other code in the module can use it as fixed composable content.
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

/**
 * Because invoke is declared as an operator, the object can be called like a function. The object
 * is private, so only the lambda in this file reaches it.
 */
@Suppress("ClassName", "FunctionName")
private object ComposableSingletonsEditShopActKt : Any() {
  @OptIn(ExperimentalGlideComposeApi::class)
  @Composable()
  public operator fun invoke() {
    // Padding is applied after fillMaxSize, so the image keeps the parent's full bounds but is
    // drawn 1dp in from every edge.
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
 * This is a top-level internal name, so it must not clash with other top-level names in the
 * package. The sibling files use lambda-2 to lambda-6.
 */
@Suppress("ObjectPropertyName", "UNCHECKED_CAST")
internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1014525973, false, @Composable {
  ComposableSingletonsEditShopActKt()
}) as Function2<Composer, Int, Unit>
