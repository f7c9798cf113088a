/*
 * Wraps the shared LoadingDialog so screens can show it with an optional message, empty by
 * default.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.Composable
import com.galdeza.ui.components.LoadingDialog

/**
 * 加载中弹窗 of the app's screens: the shared loading dialog, with an optional message.
 */
@Composable
fun LoadDialog(message: String = "") {
    LoadingDialog(message)
}
