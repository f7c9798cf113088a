/*
 * Shows the share sheet over a fullscreen video, laid out by orientation. When show is false
 * nothing is composed. Otherwise a full-screen layer catches taps for dismissal and places
 * ShareDialogContent along the bottom or along the right edge.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

/**
 * 视频分享面板：横屏在右侧（暗色），竖屏在底部；点面板外关闭。
 */
@Composable
fun FullscreenShareContent(
    context: Context,
    title: String,
    summary: String,
    url: String,
    orientationState: Int,
    image: String,
    show: Boolean,
    activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    onDismiss: () -> Unit
) {
    if (!show) return
    // Only orientationState 0 counts as portrait; any other value lays the panel out for
    // landscape.
    val isPortrait = orientationState == 0
    // The layer fills the screen, so taps outside the panel reach detectDismissTap with onDismiss.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) { detectDismissTap(onDismiss) },
        contentAlignment = if (isPortrait) Alignment.BottomCenter else Alignment.CenterEnd
    ) {
        // In portrait the panel is full width on white. In landscape it is a full-height 350dp
        // column on 60% black, and darkMode is passed to the dialog.
        Box(
            modifier = Modifier
                .then(if (isPortrait) Modifier.fillMaxWidth() else Modifier.fillMaxHeight().width(350.dp))
                .background(if (isPortrait) Color.White else Color.Black.copy(alpha = 0.6f))
                .padding(top = 30.dp)
        ) {
            ShareDialogContent(
                context = context,
                darkMode = !isPortrait,
                activityResultLauncher = activityResultLauncher,
                title = title,
                summary = summary,
                url = url,
                image = image,
                onDismiss = onDismiss
            )
        }
    }
}
