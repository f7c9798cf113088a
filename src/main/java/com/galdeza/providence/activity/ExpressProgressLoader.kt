/*
 * Loads the delivery progress for one order and pushes it into the screen's state. Invoking the
 * loader marks the empty state as loading, then asks the view model to run the step request for
 * its id. A response with both express and data present replaces the stored list and the displayed
 * list; any other response shows a toast and closes the activity. Failures go to
 * expressErrorHandler with the same states.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.widget.ToastUtil
import com.galdeza.providence.repository.step

internal class ExpressProgressLoader(
    private val emptyState: ErrorContentState,
    private val act: ExpressProgressAct,
    private val lazyList: SnapshotStateList<ExpressProgressViewItem>,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val errorMessage: MutableState<String>
) {
    suspend operator fun invoke(skip: Int) {
        emptyState.errorType = ErrorType.LOADING
        act.viewModel.loadData({ response ->
            if (response.express != null && response.data != null) {
                // A null station or time becomes an empty string; for example, AcceptStation null
                // and AcceptTime "10:00" give an item ("", "10:00").
                act.viewModel.list = response.data?.map {
                    ExpressProgressViewItem(it.AcceptStation ?: "", it.AcceptTime ?: "")
                } ?: emptyList()
                // Clearing before adding replaces the rows, so a reload does not stack onto the
                // rows of an earlier load.
                lazyList.clear()
                lazyList += act.viewModel.list
            } else {
                with(ToastUtil) { act.showToast("进度信息有误, 请及时联系商家") }
                act.finish()
            }
            // Runs after both branches, so the swipe column state is finished even when the
            // activity has just been told to close.
            swipeLazyColumnState.finish(false, true)
        }, expressErrorHandler(emptyState, swipeLazyColumnState, errorMessage)) {
            step(act.viewModel.id)
        }
    }
}
