/*
 * Renders the content of a two-element constraint layout: a text row and an icon-button row placed
 * by constraint blocks that each point at the other's reference. Each pass writes the content
 * tracker, which the measure policy reads. It marks the composition source as content on the first
 * pass, resets the scope, builds both rows and ends with a side effect that receives the scope,
 * the start and end states and the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.galdeza.providence.screen

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import kotlinx.coroutines.channels.Channel

/**
 * Fields are shared with the layout's measure policy and side effect, so they must be the same
 * instances those objects hold.
 */
internal class CommentBottomSheetConstraintLayoutContent(private val contentTracker: MutableState<Unit>, private val compositionSource: Ref<CompositionSource>, private val scope: ConstraintLayoutScope, private val changed: Int, private val start: MutableState<Any>, private val end: MutableState<Any>, private val channel: Channel<Any>, private val editText: MutableState<String>, private val viewModel: VerticalListVideoViewModel, private val activityResultLauncher: ManagedActivityResultLauncher<*, *>, private val context: Context, private val isInFullScreen: Boolean) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an unknown source is overwritten, so a source already set elsewhere stays as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs makes each pass hand out refs from the start rather than
        // adding new ones.
        scope.reset()
        val (textRef, buttonRef) = scope.createRefs()
        // Constraint blocks and the click handler are the compiled lambdas of CommentBottomSheet
        val textConstraints = remember(buttonRef) {
            `CommentBottomSheetKt$CommentBottomSheet$3$3$1$4$5$1$1$1`(buttonRef) as ConstrainScope.() -> Unit
        }
        with(scope) {
            Row(Modifier.constrainAs(textRef, textConstraints), verticalAlignment = Alignment.CenterVertically) {
                val text = editText.value
                // isBlank treats both empty and whitespace-only input as no text, so "   " shows
                // the placeholder.
                val displayText = if (text.isBlank()) "我来说一下..." else text
                // The same blank test picks one of two fixed colors, keeping the placeholder and
                // typed text visually distinct.
                val textColor = Color(if (editText.value.isBlank()) 4288256409L else 4284900966L)
                Text(displayText, Modifier.fillMaxWidth().padding(horizontal = 16.dp), color = textColor, fontSize = 15.sp)
            }
            val buttonConstraints = remember(textRef) {
                `CommentBottomSheetKt$CommentBottomSheet$3$3$1$4$5$1$3$1`(textRef) as ConstrainScope.() -> Unit
            }
            Row(Modifier.constrainAs(buttonRef, buttonConstraints)) {
                // The click handler is rebuilt only when one of its four captured inputs changes.
                val onClick = remember(viewModel, activityResultLauncher, context, isInFullScreen) {
                    `CommentBottomSheetKt$CommentBottomSheet$3$3$1$4$5$1$4$1$1`(viewModel, activityResultLauncher, context, isInFullScreen) as () -> Unit
                }
                // The icon content comes from a shared singleton lambda, so it is not recreated on
                // each pass.
                IconButton(onClick = onClick, content = `ComposableSingletons$CommentBottomSheetKt`.INSTANCE.`getLambda_5$app_armAllRelease`() as @Composable () -> Unit)
            }
        }
        // SideEffect runs this block after every successful composition of the content.
        SideEffect(`CommentBottomSheetKt$CommentBottomSheet$3$3$1$4$5$invoke$$inlined$ConstraintLayout$1$1`(scope, start, end, channel) as () -> Unit)
    }
}
