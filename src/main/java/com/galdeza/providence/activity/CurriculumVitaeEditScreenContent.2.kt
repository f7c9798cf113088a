/*
 * Draws the curriculum vitae edit screen as a reusable composable object that takes its state,
 * scroll position, layout values and every user callback from its caller. Below a thin divider, a
 * full-size box cross-fades between two panels based on `initFinish`. When it is true, the editor
 * panel is shown and all callbacks are handed through to it unchanged. When it is false, a status
 * panel is shown whose refresh button calls `vm.initData()`. A separate loading dialog overlays
 * the screen while `updateState` reports `LOADING`. Reading `state.value` during composition makes
 * all three parts recompose when the state changes.
 */
package com.galdeza.providence.activity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.galdeza.providence.screen.LoadDialog
import com.galdeza.providence.viewmodel.CurriculumVitaeEditScreenState
import com.galdeza.providence.viewmodel.CurriculumVitaeEditViewModel
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType

private class CurriculumVitaeEditScreenContent(
    private val state: State<CurriculumVitaeEditScreenState>,
    private val scrollState: ScrollState,
    private val showContent: Boolean,
    private val onPreview: (Int) -> Unit,
    private val onType: () -> Unit,
    private val onStartTime: () -> Unit,
    private val onEndTime: () -> Unit,
    private val onEditChange: (index: Int, pIndex: Int, value: String) -> Unit,
    private val onContentChange: (String) -> Unit,
    private val itemWidth: Float,
    private val onDelete: (index: Int) -> Unit,
    private val onAdd: (type: String) -> Unit,
    private val showSelectMediaType: Boolean,
    private val onLocal: () -> Unit,
    private val onBack: () -> Unit,
    private val onSubmit: () -> Unit,
    private val vm: CurriculumVitaeEditViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        HorizontalDivider(
            thickness = 0.5.dp,
            color = Color(0xffeaeaea)
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The editor content receives its arguments by position, so their order must match the
            // parameter order of `CurriculumVitaeEditAnimatedContent`.
            AnimatedVisibility(
                visible = state.value.initFinish,
                enter = fadeIn(),
                exit = fadeOut(),
                content = CurriculumVitaeEditAnimatedContent(
                    scrollState,
                    showContent,
                    state,
                    onPreview,
                    onType,
                    onStartTime,
                    onEndTime,
                    onEditChange,
                    onContentChange,
                    itemWidth,
                    onDelete,
                    onAdd,
                    showSelectMediaType,
                    onLocal,
                    onBack,
                    onSubmit,
                )
            )
            // This is the negated condition of the block above, and both sit in the same Box, so
            // during a switch one fades out while the other fades in on top of it.
            AnimatedVisibility(
                visible = !state.value.initFinish,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // Padding comes before `clip`, so the rounded corners apply to the inset area
                // rather than the full box.
                Box(
                    modifier = Modifier
                        .padding(bottom = 135.dp, top = 15.dp)
                        .padding(horizontal = 15.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .fillMaxSize(),
                ) {
                    // `contentState` decides what this component shows, and no error message text
                    // is passed.
                    DefaultErrorContent(
                        contentState = state.value.contentState,
                        errorMessage = "",
                        buttonText = "刷新",
                        onRefresh = remember(vm) {
                            {
                                // `remember(vm)` keeps one lambda instance across recompositions
                                // while `vm` stays the same.
                                vm.initData()
                            }
                        },
                    )
                }
            }
        }
        // This sits outside the Box, so the dialog appears whenever an update is loading, whether
        // or not init has finished.
        if (state.value.updateState.type == ErrorType.LOADING) {
            LoadDialog(message = "正在上传信息...")
        }
    }
}
