/*
 * Composes the body of the detail screen's outer constraint layout: a swipe list of comments in
 * one constrained Box and an input bar in a second Box beneath it. The screen state comes in
 * through the constructor, and each invoke reads that state again. Each pass records itself in the
 * tracker and composition source and resets the scope. It then creates two references and attaches
 * each Box with constrainAs, and finally hands the scope, the two optimization flags and the
 * channel to SocialDetailActConstraintSideEffect. The same comment list, error, toast and input
 * state objects go to both the list builders and the input bar.
 */
package com.galdeza.providence.activity

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

// Content of the outer ConstraintLayout in [SocialDetailAct.onCreate]: the comment list on top and the input bar below
internal class SocialDetailActConstraintContent(
    private val `$contentTracker`: MutableState<Unit>,
    private val `$compositionSource`: Ref<CompositionSource>,
    private val `$scope`: ConstraintLayoutScope,
    private val `$$changed`: Int,
    private val `$start`: MutableState<Boolean>,
    private val `$end`: MutableState<Boolean>,
    private val `$channel`: Channel<Unit>,
    private val `$swipeLazyColumnState`: SwipeLazyColumnState,
    private val `$errorContentState`: ErrorContentState,
    private val `$this`: SocialDetailAct,
    private val `$currentPage`: MutableState<Int>,
    private val `$errorMsg`: MutableState<String?>,
    private val `$errorBtn`: MutableState<String?>,
    private val `$commentList`: State<List<CommentListItemBean>>,
    private val `$bannerState`: PagerState,
    private val `$bannerList`: List<String?>,
    private val `$contentText`: String?,
    private val `$selectItem`: RelevanceGoodsDataBean?,
    private val `$context`: Context,
    private val `$visibility`: MutableState<Boolean>,
    private val `$coroutineScope`: CoroutineScope,
    private val `$bottomContent`: MutableState<String>,
    private val `$deleteId`: MutableState<String>,
    private val `$keyboard`: SoftwareKeyboardController?,
    private val `$toastMsg`: MutableState<String>,
    private val `$snackbarHostState`: SnackbarHostState,
    private val `$focusRequester`: FocusRequester,
    private val `$inputData`: MutableState<String>,
    private val `$keyboardHeight`: MutableState<Float>,
    private val `$sendText`: MutableState<String>,
    private val `$canEdit`: Boolean,
    private val `$keyboardController`: SoftwareKeyboardController?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writes the shared tracker at the start of every content pass, before any reference or
        // constraint is created.
        `$contentTracker`.value = Unit
        // Only an Unknown source is replaced, so a source already recorded earlier is kept as it
        // is.
        if (`$compositionSource`.value == CompositionSource.Unknown) {
            `$compositionSource`.value = CompositionSource.Content
        }
        // Clears references and helpers left from the previous pass, so that createRefs below
        // hands out the same two references in the same order each time instead of piling up new
        // ones.
        `$scope`.reset()
        // The destructuring order matters: the first reference goes to the list Box and the second
        // to the input bar Box.
        val (contentRef, bottomRef) = `$scope`.createRefs()
        // Keyed on bottomRef, so the list's constraint block is built again only if the bottom
        // reference changes; it is the only value the block receives, which ties the list's
        // placement to the input bar.
        val contentConstraints = remember(bottomRef) {
            SocialDetailActOnCreate1.SocialDetailActOnCreateContentLambda2(bottomRef)
        }
        val contentModifier = `$scope`.constrainAs(modifier = Modifier, ref = contentRef, constrainBlock = contentConstraints)
        Box(
            modifier = contentModifier,
            contentAlignment = Alignment.TopStart
        ) {
            val modifier = Modifier
                .fillMaxSize()
            // True only when the helper's result for the current comment list is not empty. This
            // local shadows the constructor's canEdit, which is what the input bar below receives.
            val canEdit = SocialDetailActOnCreate1.SocialDetailActOnCreateContentLambda25(`$commentList`).isNotEmpty()
            // Recomputed when any key changes. For example, a new currentPage state object gives a
            // new error builder, while a changed value inside the same state object keeps the old
            // one.
            val errorContent = remember(
                `$errorContentState`,
                `$this`,
                `$currentPage`,
                `$errorMsg`,
                `$errorBtn`,
                `$swipeLazyColumnState`,
                `$commentList`
            ) {
                SocialDetailActOnCreate1.SocialDetailActOnCreateContentLambda26(
                    `$currentPage`,
                    `$errorContentState`,
                    `$this`,
                    `$swipeLazyColumnState`,
                    `$errorMsg`,
                    `$errorBtn`,
                    `$commentList`,
                    `$toastMsg`
                )
            }
            // The header builder receives more inputs than it is keyed on (toastMsg,
            // snackbarHostState, focusRequester and inputData are not keys), so only a change in
            // one of the listed keys builds it again.
            val topContent = remember(
                `$bannerState`,
                `$bannerList`,
                `$this`,
                `$contentText`,
                `$selectItem`,
                `$context`,
                `$visibility`,
                `$coroutineScope`,
                `$commentList`,
                `$errorContentState`,
                `$errorMsg`,
                `$errorBtn`,
                `$currentPage`,
                `$swipeLazyColumnState`,
                `$bottomContent`,
                `$deleteId`,
                `$keyboard`

            ) {
                SocialDetailActOnCreate1.SocialDetailActOnCreateContentLambda27(
                    `$selectItem`,
                    `$bannerState`,
                    `$bannerList`,
                    `$this`,
                    `$contentText`,
                    `$context`,
                    `$toastMsg`,
                    `$coroutineScope`,
                    `$visibility`,
                    `$snackbarHostState`,
                    `$commentList`,
                    `$errorContentState`,
                    `$currentPage`,
                    `$errorMsg`,
                    `$errorBtn`,
                    `$swipeLazyColumnState`,
                    `$bottomContent`,
                    `$deleteId`,
                    `$keyboard`,
                    `$focusRequester`,
                    `$inputData`
                )
            }
            // The list, its error content and its header all share one SwipeLazyColumnState, so
            // they work on the same list state.
            SwipeLazyColumn(
                modifier = modifier,
                state = `$swipeLazyColumnState`,
                canEdit = canEdit,
                errorContent = errorContent,
                topContent = topContent,
            )
        }
        // No keys, so one constraint block is kept for as long as this content stays in the
        // composition.
        val bottomConstraints = remember {
            SocialDetailActOnCreate1.SocialDetailActOnCreateContentLambda28
        }
        // The input bar is constrained through the second reference created above, so it is placed
        // by the same scope as the list.
        val bottomModifier = `$scope`.constrainAs(modifier = Modifier, ref = bottomRef, constrainBlock = bottomConstraints)
        Box(
            modifier = bottomModifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Lift the input bar above the soft keyboard
            val inputModifier = Modifier
                .padding(bottom = SocialDetailActOnCreate1.SocialDetailActOnCreateContentLambda1(`$keyboardHeight`).dp)
                .fillMaxWidth()
            // A nested constraint layout of its own, so the input bar's children are laid out
            // apart from the outer list and bar references.
            ConstraintLayout(
                modifier = inputModifier,
            ) {
                // Receives the nested layout's scope as this, plus the constructor's canEdit
                // rather than the list-based local computed above.
                SocialDetailActConstraintContent5(
                    this,
                    `$focusRequester`,
                    `$sendText`,
                    `$canEdit`,
                    `$keyboardController`,
                    `$this`,
                    `$commentList`,
                    `$errorMsg`,
                    `$errorBtn`,
                    `$errorContentState`,
                    `$inputData`,
                    `$toastMsg`
                )
            }
        }

        // SideEffect runs after each successful composition, so the handoff sees the references
        // and constraints declared in this pass.
        SideEffect {
            SocialDetailActConstraintSideEffect(
                constraintLayoutScope = `$scope`,
                startConstraintOptimization = `$start`,
                endConstraintOptimization = `$end`,
                isDirtyByLayoutChange = `$channel`
            )
        }
    }
}
