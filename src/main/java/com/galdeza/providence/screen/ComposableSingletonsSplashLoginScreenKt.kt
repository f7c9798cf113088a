/*
 * Holds fixed composable content as vals on one object, so each lambda is built once, when the
 * object is first used, and every caller gets that same instance. Two entries are defined here as
 * RowScope text labels. The other entries only re-expose values declared elsewhere under numbered
 * names.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsSplashLoginScreenKt {

  /**
   * Passes the referenced value through unchanged. The numbering here does not match the
   * referenced names: lambda_10 to lambda_12 point at 2 to 4.
   */
  internal val lambda_1 = ComposableSingletonsSplashLoginScreenKt1

  internal val lambda_2 = ComposableSingletonsSplashLoginScreenKt5

  internal val lambda_3 = ComposableSingletonsSplashLoginScreenKt6

  internal val lambda_4 = ComposableSingletonsSplashLoginScreenKt7

  /**
   * The RowScope receiver lets this be passed to any slot that expects Row content. It draws a
   * grey 12 sp label ending in an arrow character.
   */
  internal val lambda_5: @Composable RowScope.() -> Unit = {
    Text(
      text = "本机号码一键登录 > ",
      modifier = Modifier,
      color = Color(0xFF999999),
      fontSize = 12.sp
    )
  }

  /**
   * This has the same slot shape as lambda_5, but it is blue, 13 sp and medium weight, so the
   * bracketed title stands out as a highlighted label.
   */
  internal val lambda_6: @Composable RowScope.() -> Unit = {
    Text(
      text = "《用户服务协议》",
      modifier = Modifier,
      color = Color(0xFF0166FE),
      fontSize = 13.sp,
      fontWeight = FontWeight.Medium
    )
  }

  internal val lambda_7 = ComposableSingletonsSplashLoginScreenKt10

  internal val lambda_8 = ComposableSingletonsSplashLoginScreenKt11

  internal val lambda_9 = ComposableSingletonsSplashLoginScreenKt12

  internal val lambda_10 = ComposableSingletonsSplashLoginScreenKt2

  internal val lambda_11 = ComposableSingletonsSplashLoginScreenKt3

  internal val lambda_12 = ComposableSingletonsSplashLoginScreenKt4
}
