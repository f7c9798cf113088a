/*
 * Exposes three composable lambdas, each forwarding to a numbered invoke. lambda_1 passes its
 * RowScope receiver to a confirm label, while lambda_2 and lambda_3, the placeholder text and
 * delete icon, take none.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsCurriculumVitaeEditActKt {

  internal val lambda_1: @Composable RowScope.() -> Unit = {
    ComposableSingletonsCurriculumVitaeEditActKt1.invoke(this)
  }

  internal val lambda_2: @Composable () -> Unit = {
    ComposableSingletonsCurriculumVitaeEditActKt2.invoke()
  }

  internal val lambda_3: @Composable () -> Unit = {
    ComposableSingletonsCurriculumVitaeEditActKt3.invoke()
  }
}
