/*
 * Composes the two children of an inline-DSL constraint layout, an emoji toggle button and a send
 * button, and constrains each one through the shared ConstraintLayoutScope. Each invocation writes
 * contentTracker, resets the scope and recreates the references before applying constraints, so
 * the refs match this composition. Click handlers are remembered and keep the same instance until
 * one of their keys changes. After composition commits, a side effect snapshots the scope's
 * constraints into start and end or sends them to the channel.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

public class AltInlinedConstraintLayoutContent(
  val contentTracker: MutableState<Unit>,
  val compositionSource: Ref<CompositionSource>,
  val scope: ConstraintLayoutScope,
  val start: MutableState<RawConstraintSet?>,
  val end: MutableState<RawConstraintSet?>,
  val channel: Channel<RawConstraintSet>,
  private val activity: InputDialogActivity,
  private val isEmojiKeyboardVisible: MutableState<Boolean>,
  private val coroutineScope: CoroutineScope,
  private val keyboardController: SoftwareKeyboardController?,
  private val sendType: MutableState<Boolean>,
  private val sendText: MutableState<String>,
  private val focusRequester: FocusRequester,
) {
  @Composable
  public operator fun invoke() {
    // Writing this state invalidates any measure pass that read contentTracker, so new content
    // leads to a new measure.
    contentTracker.value = Unit
    // Only an Unknown source is changed to Content; a source that is already set stays as it is.
    if (compositionSource.value === CompositionSource.Unknown) compositionSource.value =
        CompositionSource.Content

    // The reset has to come before createRefs so references are handed out afresh, in the same
    // order, on every recomposition.
    scope.reset()
    // First reference is the emoji toggle button, second the send button
    val (emojiRef, sendRef) = scope.createRefs()
    val modifier = with(scope) {
      Modifier.constrainAs(emojiRef, AltInlinedConstraintLayoutEmojiButtonConstraints)
    }
    val onEmojiClick = remember(activity, isEmojiKeyboardVisible, coroutineScope, keyboardController) {
      AltInlinedConstraintLayoutEmojiToggleAction(activity, isEmojiKeyboardVisible, focusRequester,
          coroutineScope, keyboardController)
    }
    IconButton(onClick = onEmojiClick, modifier = modifier) {
      AltInlinedConstraintLayoutEmojiIcon(isEmojiKeyboardVisible)
    }
    val text = sendText.value
    val modifier2 = with(scope) {
      Modifier.constrainAs(sendRef, AltInlinedConstraintLayoutSendButtonConstraints)
    }
    val onSend = remember(activity, sendType, sendText) {
      AltInlinedConstraintLayoutSendAction(activity, sendType, sendText)
    }
    SendButton(modifier2, text, onClick = onSend)
    // SideEffect runs only after a composition succeeds, so the snapshot reflects the constraints
    // that were just applied.
    SideEffect(AltInlinedConstraintLayoutSend(scope, start, end, channel))
  }
}
