/*
 * Builds the comment input bar inside a ConstraintLayout: a row holding an icon button on the left
 * and a text button filling the space to its right. Both click handlers pass the view model,
 * permission launcher and context to their handlers. The text button is disabled while isSending
 * is true. Each pass writes contentTracker, resets the scope before creating refs, and calls
 * onHelpersChanged after composition only if the helper hash changed.
 */
package com.galdeza.providence.screen

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel

/**
 * 评论输入栏的 ConstraintLayout 内容：一个 TextButton 与一个包含 IconButton 的 Row。
 * 发送中时 TextButton 不可用。
 */
@Composable
internal fun VodVideoCommentConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    vodVideoPageViewModel: VerticalListVideoViewModel,
    screenshotImagePermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    context: Context,
    isSending: MutableState<Boolean>
) {
    // Assigning the tracker records a state write on every composition of this content.
    contentTracker.value = Unit
    // The helper hash is captured before reset so it can be compared once the new constraints are
    // declared.
    val helperList = scope.helpersHashCode
    // Clears constraints left from the previous pass before the refs are created again.
    scope.reset()
    val (text, image) = scope.createRefs()
    TextButton(
        onClick = remember(vodVideoPageViewModel, screenshotImagePermissionLauncher, context) {
            vodVideoCommentSendClick(
                vodVideoPageViewModel,
                screenshotImagePermissionLauncher,
                context
            )
        },
        modifier = with(scope) {
            Modifier
                .fillMaxWidth()
                .constrainAs(text) {
                    // Centred on the icon row's height and spanning from the row's end to the
                    // parent's end.
                    top.linkTo(image.top)
                    bottom.linkTo(image.bottom)
                    end.linkTo(parent.end)
                    start.linkTo(image.end)
                }
        },
        enabled = !isSending.value,
        contentPadding = PaddingValues(all = 0.dp),
        content = `ComposableSingletons$VodVideoCommentKt`.INSTANCE.`getLambda_4$app_armAllRelease`()
    )
    Row(
        modifier = with(scope) {
            Modifier
                .padding(horizontal = 10.dp)
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // Ends 10 dp before the text button's start, which is linked back to this
                    // row's end.
                    end.linkTo(text.start, 10.dp)
                    start.linkTo(parent.start)
                }
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        IconButton(
            onClick = remember(vodVideoPageViewModel, screenshotImagePermissionLauncher, context) {
                vodVideoCommentIconClick(
                    vodVideoPageViewModel,
                    screenshotImagePermissionLauncher,
                    context
                )
            },
            content = `ComposableSingletons$VodVideoCommentKt`.INSTANCE.`getLambda_5$app_armAllRelease`()
        )
    }
    // SideEffect defers the callback until this composition has been applied.
    if (scope.helpersHashCode != helperList) {
        SideEffect(onHelpersChanged)
    }
}
