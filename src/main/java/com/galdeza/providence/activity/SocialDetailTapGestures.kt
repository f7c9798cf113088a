/*
 * Pointer-input handler for a comment row: a long press copies the comment's text into
 * `bottomContent`, and null text is stored as "".
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.galdeza.data.net.bean.DynamicCommentItem

private class SocialDetailTapGestures(
  private val item: DynamicCommentItem,
  private val bottomContent: MutableState<String>,
) : suspend PointerInputScope.() -> Unit {
  override suspend fun invoke(scope: PointerInputScope) {
    // `detectTapGestures` suspends and keeps listening while this pointer input stays attached.
    scope.detectTapGestures(
      onLongPress = {
        bottomContent.value = item.content.orEmpty()
      },
    )
  }
}
