/*
 * Supplies two fixed composable text blocks as vals on one object, so each is created once and
 * reused by every caller. The first is a padded notice on a white background. The second is a
 * short near-white label that has no background of its own.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsSplashPrivacyAgreementScreenKt {

  internal val lambda_1: @Composable () -> Unit = {
    Text(
      text = "您选择不同意元码APP隐私政策，我们将无法为您提供服务。",
      modifier = Modifier
        .background(Color(0xFFFFFFFF))
        .padding(17.5.dp),
      color = Color(0xFF333333),
      fontSize = 13.sp,
      textAlign = TextAlign.Left
    )
  }

  internal val lambda_2: @Composable () -> Unit = {
    Text(
      text = "APP",
      modifier = Modifier.padding(start = 10.dp, top = 1.5.dp, end = 10.dp, bottom = 1.dp),
      color = Color(0xFFFFFFFE),
      fontSize = 13.sp
    )
  }
}
