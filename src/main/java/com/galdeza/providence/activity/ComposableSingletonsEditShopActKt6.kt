/*
 * Holds the face of a preview button as the fixed composable lambda-6. It draws a full-size box
 * with a near-white gradient and then the dark grey 15sp label "预览" (preview). The private object
 * does the drawing through its invoke operator, and lambda-6 wraps one call to it.
 */
@file:OptIn(ComposeCompilerApi::class)

package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Being private, invoke is reachable only through lambda-6 in this file.
 */
@Suppress("ClassName", "FunctionName")
private object ComposableSingletonsEditShopActKt6 : Any() {
  @Composable()
  public operator fun invoke() {
    // Gradient backdrop drawn beneath the label
    Box(
      Modifier
        .background(Brush.linearGradient(listOf(Color(0xFFFFFFFF), Color(0xFFFFFCFF))))
        .fillMaxSize()
    )
    // Emitted after the box, so in a stacking parent the label draws over the gradient. The dark
    // grey keeps it readable against the near-white fill.
    Text(text = "预览", color = Color(0xFF3A3A3A), fontSize = 15.sp)
  }
}

/**
 * A single instance is built when this file's top-level properties are set up, and every caller
 * shares it.
 */
@Suppress("ObjectPropertyName", "UNCHECKED_CAST")
internal val `lambda-6`: Function2<Composer, Int, Unit> = composableLambdaInstance(208514345, false, @Composable {
  ComposableSingletonsEditShopActKt6()
}) as Function2<Composer, Int, Unit>
