/*
 * Shows a loading dialog with a fixed message while the shared boolean state is true, and nothing
 * otherwise.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galdeza.ui.components.LoadingDialog

@Composable
private fun LoadingContent(
    showLoad: MutableState<Boolean>
) {
    if(showLoad.value){
        LoadingDialog(
            msg = "正在解析图片, 请稍候..."
        )
    }
}
