package com.galdeza.providence.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

import com.galdeza.data.net.bean.ShortVideoCommentReplyItem

/**
 * Only long presses are handled here, and a null item or content sets the bottom content to an
 * empty string rather than leaving it unchanged.
 */
suspend fun PointerInputScope.detectBottomContentTaps(item: ShortVideoCommentReplyItem?,bottomContent: MutableState<String>) {
    detectTapGestures(
        // A long press puts the reply's text into the bottom content state
        onLongPress = {
            val content = item?.content ?: ""
            bottomContent.value = content
        }
    )
}
