/*
 * Shows the shared loading dialog only while showLoader is true, and draws nothing otherwise.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.Composable
import com.galdeza.ui.components.LoadingDialog

/**
 * The bridge screen is transparent; it shows only the loader while a share builds its thumbnail.
 */
@Composable
fun TencentWeiXinContent(showLoader: Boolean) {
    if (showLoader) {
        LoadingDialog()
    }
}
