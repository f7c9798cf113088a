/*
 * Composable content for an animated-visibility slot that draws the send button from the current
 * input text and enabled flag. It hands the button a click action that posts a comment or reply
 * through the view model, and that action is rebuilt only when one of its remember keys changes.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.providence.activity.SendButton
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel

import kotlinx.coroutines.CoroutineScope

class SendButtonContent(
    private val viewModel: VerticalListVideoViewModel,
    private val scope: CoroutineScope,
    private val commentCount: State<Int>,
    private val commentListState: LazyListState,
    private val commentList: State<List<ShortVideoCommentListItem>>,
    private val editText: MutableState<String>,
    private val sendState: MutableState<Boolean>,
    private val toastMsg: MutableState<String>,
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Reading both values here makes this content recompose whenever the text or the send flag
        // changes.
        val tip = editText.value
        val enabled = sendState.value
        SendButton(
            tip = tip,
            enabled = enabled,
            onSendClick = remember(viewModel, scope, commentCount, commentListState, commentList) {
                SendCommentAction(
                    viewModel,
                    editText,
                    scope,
                    sendState,
                    commentCount,
                    commentListState,
                    toastMsg,
                    commentList,
                )
            },
        )
    }
}
