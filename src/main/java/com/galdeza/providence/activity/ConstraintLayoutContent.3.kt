/*
 * Renders a two-part constraint layout from state holders passed in by its owner. Content records
 * the scope's helper hash and then resets the scope. It creates two references and places a
 * swipeable list box against a box pinned to the parent's bottom. At the end it compares the hash
 * again to decide whether to fire onHelpersChanged. The delegates' value fields are read during
 * composition, so changes to them rerun Content.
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
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope

/**
 * Each constructor value is held for the lifetime of this object, and Content reads the
 * MutableState ones on every run.
 */
class ConstraintLayoutContent internal constructor(
    private val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val errorContentState: ErrorContentState,
    private val activity: SocialDetailAct,
    private val currentPageDelegate: androidx.compose.runtime.MutableState<Int>,
    private val errorMsgDelegate: androidx.compose.runtime.MutableState<String>,
    private val errorBtnDelegate: androidx.compose.runtime.MutableState<String>,
    private val commentListDelegate: androidx.compose.runtime.State<List<Any>>,
    private val bannerState: PagerState,
    private val bannerList: List<Any>,
    private val contentText: String,
    private val selectItem: RelevanceGoodsDataBean,
    private val context: Context,
    private val visibilityDelegate: androidx.compose.runtime.MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val bottomContentDelegate: androidx.compose.runtime.MutableState<Any>,
    private val deleteIdDelegate: androidx.compose.runtime.MutableState<String>,
    private val keyboard: SoftwareKeyboardController,
    private val toastMsgDelegate: androidx.compose.runtime.MutableState<String>,
    private val snackbarHostState: SnackbarHostState,
    private val focusRequester: FocusRequester,
    private val inputDataDelegate: androidx.compose.runtime.MutableState<String>,
    private val keyboardHeightDelegate: androidx.compose.runtime.MutableState<Float>,
    private val sendTextDelegate: androidx.compose.runtime.MutableState<String>,
    private val canEdit: Boolean,
    private val keyboardController: SoftwareKeyboardController
) {
    @Composable
    fun Content() {
        // Writes the shared tracker each time the body runs, so its owner can observe that Content
        // executed.
        contentTracker.value = Unit
        // Captured before reset so the check at the end can tell whether building the constraints
        // changed the helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clears references and constraints from the previous run, so createRefs below starts from
        // an empty scope.
        scope.reset()
        // Exactly two references are destructured, one for each Box below.
        val (lazyListRef, topBarRef) = scope.createRefs()
        with(scope) {
            Box(
                Modifier
                    .constrainAs(lazyListRef) {
                        top.linkTo(topBarRef.bottom)
                    }
            ) {
                // Pull-to-refresh only responds while the comment list is non-empty, because
                // enabled is recomputed from commentListDelegate on each recomposition, and
                // load-more is off.
                SwipeLazyColumn(
                    state = swipeLazyColumnState,
                    onRefresh = {
                    },
                    modifier = Modifier
                        .fillMaxSize(),
                    refreshEnabled = true,
                    loadMoreEnabled = false,
                    enabled = commentListDelegate.value.isNotEmpty(),
                ) {
                }
            }
            Box(
                Modifier
                    .constrainAs(topBarRef) {
                        // Anchored to the parent's bottom, and its inner padding grows with
                        // keyboardHeightDelegate.
                        bottom.linkTo(parent.bottom)
                    }
            ) {
                // Bottom area is lifted above the soft keyboard
                ConstraintLayout(
                    modifier = Modifier.padding(bottom = keyboardHeightDelegate.value.dp)
                        .fillMaxWidth(),
                ) {
                }
            }
        }
        // The callback runs in SideEffect, after the composition is applied. For example, a hash
        // of 7 before and 9 after schedules onHelpersChanged, while equal hashes do nothing.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect {
                onHelpersChanged();
            }
        }
    }
}
