/*
 * Shows a grey 15sp placeholder, "请在此输入(30字以内)" (enter here, 30 characters or fewer), across its
 * parent's full width, exposed to the module as the fixed composable lambda-2. This code only
 * displays the 30-character limit and does not check any input against it.
 */
@file:OptIn(ComposeCompilerApi::class)

package com.galdeza.providence.activity

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Calling ComposableSingletonsEditShopActKt2() resolves to this invoke operator. Its private
 * visibility limits use to this file.
 */
@Suppress("ClassName", "FunctionName")
private object ComposableSingletonsEditShopActKt2 : Any() {
  @Composable()
  public operator fun invoke() {
    // With full width, TextAlign.Start pins the hint to the leading edge. That edge follows layout
    // direction, so the hint moves to the right in right-to-left locales.
    Text(
      text = "请在此输入(30字以内)",
      modifier = Modifier
        .fillMaxWidth(),
      color = Color(0xFF999999),
      fontSize = 15.sp,
      textAlign = TextAlign.Start
    )
  }
}

@Suppress("ObjectPropertyName", "UNCHECKED_CAST")
internal val `lambda-2`: Function2<Composer, Int, Unit> = composableLambdaInstance(423763194, false, @Composable {
  ComposableSingletonsEditShopActKt2()
}) as Function2<Composer, Int, Unit>
