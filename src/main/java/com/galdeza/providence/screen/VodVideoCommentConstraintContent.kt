/*
 * Builds the content of a constraint layout for a comment area with three rows: a thin top
 * divider, an input row that holds its own nested ConstraintLayout, and a row wrapping an animated
 * comment panel. Each call first records that the content recomposed, then resets the scope and
 * recreates its references before attaching constraints. The input row and the panel row share the
 * view model, context and send state, so both read the same send state. After composition, a side
 * effect receives the scope, the start and end holders and the channel.
 */
package com.galdeza.providence.screen

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * 评论区 ConstraintLayout 的内容：顶部分隔线、输入区与评论面板三行。
 */
internal class VodVideoCommentConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<Holder>,
    private val end: MutableState<Holder>,
    private val channel: Channel<Holder>,
    private val viewModel: VerticalListVideoViewModel,
    private val activityResultLauncher: ManagedActivityResultLauncher<*, *>,
    private val context: Context,
    private val sendStateDelegate: MutableState<*>,
    private val coroutineScope: CoroutineScope,
    private val commentCountDelegate: State<*>,
    private val commentListState: LazyListState,
    private val commentListDelegate: State<*>,
    private val editTextDelegate: MutableState<*>,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // Each composition writes the tracker so that code observing it can react to this content
        // having been recomposed.
        contentTracker.value = Unit
        // The source only moves from Unknown to Content, so a source that was already recorded is
        // not overwritten.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first keeps constraints from the previous composition from building
        // up alongside the ones created below.
        scope.reset()
        val refs = scope.createRefs()
        // Destructuring takes the first three created references in order; the input row is bound
        // to `commentListRef` and the panel row to `bottomAnchorRef`.
        val (topRef, commentListRef, bottomAnchorRef) = refs

        // 顶部分隔线
        Row(
            modifier = with(scope) { Modifier.constrainAs(topRef, ConstrainTopBlock) },
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
            verticalAlignment = androidx.compose.ui.Alignment.Top,
        ) {
            // The Box is a full-width line half a dp high; the Row around it has no size of its
            // own, so its width comes from `ConstrainTopBlock`.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(Color(0xFFF0F0F0)),
            )
        }

        // 输入区，内部为独立的 ConstraintLayout
        Row(

            modifier = with(scope) {
                // The constraint block is remembered with `bottomAnchorRef` as its key, so it is
                // rebuilt only when that reference changes. Because the panel row below is keyed
                // on `commentListRef`, the two rows refer to each other.
                Modifier.padding(horizontal = 0.dp, vertical = 8.dp).constrainAs(
                    commentListRef,
                    remember(bottomAnchorRef) { ConstrainBelowBlock(bottomAnchorRef) }
                )
            },
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
            verticalAlignment = androidx.compose.ui.Alignment.Top
        ) {
            // The nested layout fills the space the Row allows, and its own scope is passed as
            // `this`, so its references are separate from the outer three.
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                VodVideoCommentConstraintInnerContent(
                    this,
                    viewModel, activityResultLauncher, context, sendStateDelegate,
                )
            }
        }

        Row(
            modifier = with(scope) {

                // The block is keyed on `commentListRef` for the same reason as the input row: a
                // new block is made only when that reference changes.
                Modifier.constrainAs(
                    bottomAnchorRef,
                    remember(commentListRef) { ConstrainEndBlock(commentListRef) }
                )
            },
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.End,
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            AnimatedVisibility(

                visible = false,
            ) {
                // This panel is given the same `sendStateDelegate` as the input area, so both read
                // and write one shared send state.
                CommentPanelContent(
                    viewModel, coroutineScope,
                    commentCountDelegate, commentListState,
                    context, commentListDelegate, editTextDelegate, sendStateDelegate,
                )
            }
        }
        // SideEffect runs after every successful composition, so the block sees the scope only
        // after this pass has created its references and constraints.
        SideEffect(SideEffectBlock(scope, start, end, channel))
    }
}
