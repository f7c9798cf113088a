/*
 * Lays out the comment sheet's header row inside a ConstraintLayout: a divider pinned to the top
 * start, a text button whose click and content come from sendClickAction and sendButtonContent,
 * and a right-aligned row that animates in animatedCommentContent whenever the edit text is not
 * blank. The button and that row are anchored to each other, so their references must come from
 * the same scope. The button stays disabled while sendState holds true.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.galdeza.providence.activity.Line
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 评论底部弹窗 - ConstraintLayout 内容渲染
 *
 * 通过 ConstraintLayoutScope 描述约束与内容 Composable 区域。
 */
class CommentBottomSheetConstraintLayoutContent(
    private val viewModel: VerticalListVideoViewModel,
    private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val isInFullScreen: Boolean,
    private val sendState: MutableState<Boolean>,
    private val bottomSize: Float,
    private val editText: MutableState<String>,
    private val scope: CoroutineScope,
    private val commentCount: State<Int>,
    private val commentListState: LazyListState,
    private val commentList: State<List<Comment>?>,
    private val toastMsg: MutableState<String>,
) {
    /**
     * Must be called from a ConstraintLayout content lambda that supplies scope1; the with block
     * lets constrainAs inside resolve against that scope.
     */
    @Composable
    operator fun invoke(
        scope1: ConstraintLayoutScope
    ) = with(scope1) {
        // All three references are created together so the button and the send row can link to
        // each other's anchors.
        val (titleRef, closeRef, inputRef) = scope1.createRefs()
        // 顶部分割线
        Row(
            modifier = Modifier.constrainAs(titleRef) {
                start.linkTo(parent.start, margin = 16.dp)
                top.linkTo(parent.top, margin = 12.dp)
                // Wrap-content width lets the divider row take only the width of its content.
                width = Dimension.wrapContent
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Line(lineHeight = 0.dp)
        }
        // 评论编辑入口，发送中时不可点击
        TextButton(
            onClick = {
                sendClickAction(
                    viewModel, activityResultLauncher, context, isInFullScreen
                )
            },
            modifier = Modifier
                .padding(8.dp)
                .constrainAs(closeRef) {
                    // The negative margin makes the button's end overlap the send row's start by
                    // one dp instead of leaving a gap.
                    end.linkTo(inputRef.start, margin = -1.dp)
                    top.linkTo(parent.top, margin = 12.dp)
                    width = Dimension.wrapContent
                },
            enabled = !sendState.value,
            contentPadding = PaddingValues(0.dp),
            content = {
                sendButtonContent(
                    bottomSize, editText, viewModel,
                    activityResultLauncher, context, isInFullScreen
                )
            }
        )
        // 输入内容非空时显示的发送区域
        Row(
            modifier = Modifier.constrainAs(inputRef) {
                // This row's vertical position follows the button, so changing the button's top
                // margin moves the row too.
                centerVerticallyTo(closeRef)
                end.linkTo(parent.end, margin = 18.dp)
                // fillToConstraints lets the constraints set this row's width rather than its
                // content.
                width = Dimension.fillToConstraints
            },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Visibility is recomputed from editText on each recomposition; whitespace-only input
            // such as "  " counts as blank and keeps the row hidden.
            AnimatedVisibility(
                visible = !editText.value.isBlank()
            ) {
                // The sendState passed here is the same object the button reads for its enabled
                // flag.
                animatedCommentContent(
                    viewModel, scope, commentCount, commentListState, commentList,
                    editText, sendState, toastMsg
                )
            }
        }
    }
}
