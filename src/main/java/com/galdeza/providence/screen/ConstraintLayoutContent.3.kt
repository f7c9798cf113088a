/*
 * Builds a screen body inside a ConstraintLayout scope, with a list area stacked above an input
 * row pinned to the bottom, and then records the constraints it declared. Each call resets the
 * scope, creates two references and constrains them. It then shows SwipeLazyColumn when comments
 * exist, or DefaultErrorContent when there are none. After composition, a SideEffect copies the
 * scope's container into a RawConstraintSet. On the first pass this seeds the shared start and end
 * states; on later passes it goes through the channel. The class only holds the states, callbacks
 * and launchers that these children and handlers need.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val commentList: List<CollectResponse>,
    private val errorContentState: ErrorContentState,
    private val errorMsg: String,
    private val errorBtn: String,
    private val onReload: () -> Unit,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val onLoadMore: (Int) -> Unit,
    private val userInfo: State<UserInfo?>,
    private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val deleteId: MutableState<String?>,
    private val inputLoginResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val inputButtonEnable: Boolean,
    private val faceLoginResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {

    @Composable
    operator fun invoke() {

        contentTracker.value = Unit
        // The source is set only while it is still Unknown, so a value set earlier or elsewhere is
        // never overwritten.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Without the reset, constraints from the previous composition would stay in the scope and
        // would end up in the snapshot taken below.
        scope.reset()
        val (showList, inputField) = scope.createRefs()
        Box(modifier = with(scope) {
            Modifier.constrainAs(showList) {
                top.linkTo(parent.top)
                // The list's bottom stops 8dp above the input row, so the list takes whatever
                // height the input row leaves.
                bottom.linkTo(inputField.top, 8.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                height = Dimension.fillToConstraints
                width = Dimension.fillToConstraints
            }
        }) {
            // An empty comment list shows the error view in the same constrained area instead of
            // an empty column.
            if (commentList.isNotEmpty()) {
                SwipeLazyColumn(
                    state = swipeLazyColumnState,
                    onReload = { onReload() },
                    onLoadMore = SwipeLoadMoreHandler(commentList, onLoadMore, swipeLazyColumnState),
                    onClickItem = SwipeItemClickHandler(
                        commentList, activityResultLauncher, context, userInfo, deleteId
                    )
                )
            } else {
                DefaultErrorContent(
                    errorType = errorContentState, errorMsg = errorMsg, errorBtn = errorBtn,
                    onReload = ErrorReloadAction(onReload)
                )
            }
        }

        ConstraintLayout(
            modifier = with(scope) {
                // No height is given, so the input row keeps its own height at the bottom and sets
                // where the list ends.
                Modifier.constrainAs(inputField) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            }, content = ConstraintLayoutChildren(
                activityResultLauncher, context, inputLoginResultLauncher, inputButtonEnable,
                faceLoginResultLauncher
            )
        )

        // SideEffect runs only after a composition succeeds, so the constraints just declared are
        // complete; cloning keeps the snapshot apart from the next reset.
        SideEffect {
            // The first pass fills both sets; later passes hand the new set to the channel.
            val snapshot = RawConstraintSet(scope.containerObject.clone())
            if (start.value == null || end.value == null) {
                start.value = snapshot
                // Both states hold the same snapshot instance, so the first frame starts and ends
                // in one layout.
                end.value = start.value
            } else {
                // trySend does not suspend, which fits here because a SideEffect block is not a
                // coroutine.
                channel.trySend(snapshot)
            }
        }

    }

}
