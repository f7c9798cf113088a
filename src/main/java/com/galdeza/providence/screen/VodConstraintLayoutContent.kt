/*
 * Builds the content of a constraint layout that holds a full-width text button and a padded row
 * with an icon button, and both fire the same send-comment action. Each composition first writes
 * the content tracker and marks the composition source. It then resets the scope and creates two
 * refs whose constraints point at each other. Last, it schedules a SideEffect that snapshots the
 * resulting constraints into start/end or the channel. VodConstraintMeasurePolicy reads the same
 * tracker, so recomposing this content invalidates measurement.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import kotlinx.coroutines.channels.Channel

/**
 * VodVideoComment 中 ConstraintLayout 的内容块：文字按钮与图标按钮。
 */
internal class VodConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val viewModel: VerticalListVideoViewModel,
    private val activityResultLauncher: ManagedActivityResultLauncher<*, *>,
    private val context: Context,
    private val sendState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Writing the tracker on every composition invalidates any measure pass that read it, so
        // layout runs again after the content changes.
        contentTracker.value = Unit
        val source = compositionSource
        // Only an Unknown source is upgraded to Content, and a source that is already set keeps
        // its value.
        if (source.value == CompositionSource.Unknown) {
            source.value = CompositionSource.Content
        }
        // Resetting the scope before createRefs lets each composition build its refs and
        // constraints anew.
        scope.reset()
        val (sendButton, commentButton) = scope.createRefs()
        TextButton(
            onClick = remember(viewModel, activityResultLauncher, context) {
                sendCommentAction(viewModel, activityResultLauncher, context)
            },
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    scope.run {
                        // The send button is constrained against commentButton and the comment row
                        // against sendButton, so each of the two refs is placed relative to the
                        // other.
                        Modifier.constrainAs(sendButton, remember(commentButton) { constrainSendButton(commentButton) })
                    }
                ),
            enabled = !sendState.value,
            contentPadding = PaddingValues(0.dp)
        ) {}
        Row(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .then(
                    this.scope.run {
                        Modifier.constrainAs(commentButton, remember(sendButton) { constrainCommentButton(sendButton) })
                    }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            IconButton(
                onClick = remember(viewModel, activityResultLauncher, context) {
                    sendCommentAction(viewModel, activityResultLauncher, context)
                }
            ) {}
        }
        // SideEffect runs after the composition is applied, so the snapshot sees the constraints
        // that the constrainAs calls above recorded.
        SideEffect(VodConstraintSetSnapshot(scope, start, end, channel))
    }
}
