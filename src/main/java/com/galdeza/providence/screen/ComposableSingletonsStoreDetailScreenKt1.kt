/*
 * Provides lazy-list item content that renders Workbench as a single item.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
  Workbench()
}
