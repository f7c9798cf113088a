/*
 * Renders the comment send button inside an animated-visibility block, passing it the current
 * draft text and enabled flag. The click action is built once and kept in the composition. It is
 * rebuilt only when one of the captured objects it is keyed on changes.
 */
package com.galdeza.providence.screen

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.providence.activity.SendButton
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import kotlinx.coroutines.CoroutineScope

class VodVideoCommentSendLambda(private val viewModel:VerticalListVideoViewModel,private val scope:CoroutineScope,private val commentCount:State<Int?>,private val commentListState:LazyListState,private val context:Context,private val commentList:State<List<ShortVideoCommentListItem>>,private val editText:MutableState<String>,private val sendState:MutableState<Boolean>):(AnimatedVisibilityScope,Composer,Int)->Unit {
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // Reading these state values here makes this block recompose whenever the draft text or
        // the enabled flag changes.
        val text = editText.value
        val sendEnabled = sendState.value
        // Remembered send action, recreated only when one of its keys changes
        composer.startReplaceGroup(1496460709)
        // Non-short-circuit or makes every check run and record its key on each composition, which
        // keeps slot positions stable.
        val keysChanged = composer.changedInstance(viewModel) or composer.changedInstance(scope) or
                composer.changed(commentCount) or composer.changed(commentListState) or
                composer.changedInstance(context) or composer.changed(commentList)
        var onSend = composer.rememberedValue()
        // Composer.Empty means nothing has been stored yet, as on the first composition.
        if (keysChanged || onSend == Composer.Empty) {
            // editText and sendState are passed into the action but are not among the keys checked
            // above.
            onSend = VodVideoCommentSendAction(viewModel,editText,scope,sendState,commentCount,commentListState,context,commentList)
            composer.updateRememberedValue(onSend)
        }
        @Suppress("UNCHECKED_CAST")
        onSend as () -> Unit
        composer.endReplaceGroup()

        SendButton(null, text, sendEnabled, onSend)
    }
}
