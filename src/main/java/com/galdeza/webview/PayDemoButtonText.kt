/*
 * Composable RowScope content that draws one fixed text label, for use as button content.
 */
package com.galdeza.webview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val lambda1: @Composable RowScope.() -> Unit = {

    Text(text = "微信支付")

}
