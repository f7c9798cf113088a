package com.galdeza.providence.screen

import androidx.compose.runtime.Composable
import com.galdeza.ui.components.LoadingDialog

/**
 * 加载中弹窗，[message] 为可选的提示文字
 */
@Composable
fun LoadDialog(message: String = "") = LoadingDialog(message)
