/*
 * Sets the hosting window's status bar from Compose: StatusBarColor applies a color and icon tint
 * through a remembered system UI controller, and LightStatusBars changes only the light-appearance
 * flag on the window's insets controller.
 */
package com.galdeza.ui.components

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Description:系统UI工具
 */

@Composable
fun StatusBarColor(color: Color, darkIcons: Boolean) {
    val systemUiController = rememberSystemUiController()
    // Runs after each committed composition, so an abandoned composition never touches the window.
    SideEffect {
        systemUiController.apply {
            setStatusBarColor(
                color = color,
                darkIcons = darkIcons
            )
        }
    }
}

@Composable
fun LightStatusBars(
    lightStatusBars: Boolean
) {
    // Requires the composition's context to be an Activity; any other context makes this cast
    // throw.
    val window = (LocalContext.current as Activity).window
    val view = LocalView.current
    val insetsController = WindowCompat.getInsetsController(window, view)
    insetsController.isAppearanceLightStatusBars = lightStatusBars
}
