/*
 * Holds eleven composable lambda values, each built once when the object loads and each forwarding
 * to the invoke of a numbered singleton object. Ten take a RowScope receiver and pass it on as
 * this; lambda_10 takes none and calls invoke with no argument.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsCurriclumVitaeActKt {

  /**
   * Lambda numbers do not match target suffixes: lambda_2 to lambda_9 call suffixes 4 to 11,
   * lambda_10 calls 2 and lambda_11 calls 3, so renumbering one side changes which content
   * appears.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    ComposableSingletonsCurriclumVitaeActKt1.invoke(this)
  }

  internal val lambda_2: @Composable RowScope.() -> Unit = {
    ComposableSingletonsCurriclumVitaeActKt4.invoke(this)
  }

  internal val lambda_3: @Composable RowScope.() -> Unit = {
    ComposableSingletonsCurriclumVitaeActKt5.invoke(this)
  }

  internal val lambda_4: @Composable RowScope.() -> Unit = {
    ComposableSingletonsCurriclumVitaeActKt6.invoke(this)
  }

  /**
   * lambda_5, lambda_6 and lambda_7 resolve to the location label, the blue cancel text and the
   * blue confirm text defined below.
   */
  internal val lambda_5: @Composable RowScope.() -> Unit = {
    ComposableSingletonsCurriclumVitaeActKt7.invoke(this)
  }

  internal val lambda_6: @Composable RowScope.() -> Unit = {
    ComposableSingletonsCurriclumVitaeActKt8.invoke(this)
  }

  internal val lambda_7: @Composable RowScope.() -> Unit = {
    ComposableSingletonsCurriclumVitaeActKt9.invoke(this)
  }

  internal val lambda_8: @Composable RowScope.() -> Unit = {
    ComposableSingletonsCurriclumVitaeActKt10.invoke(this)
  }

  internal val lambda_9: @Composable RowScope.() -> Unit = {
    ComposableSingletonsCurriclumVitaeActKt11.invoke(this)
  }

  internal val lambda_10: @Composable () -> Unit = {
    ComposableSingletonsCurriclumVitaeActKt2.invoke()
  }

  internal val lambda_11: @Composable RowScope.() -> Unit = {
    ComposableSingletonsCurriclumVitaeActKt3.invoke(this)
  }
}
