/*
 * Refreshes the category list by always issuing a new request. On success it rebuilds the flat
 * list, keeps expanded the rows that were expanded before, stores the list, sets the error state
 * and ends the swipe refresh. Failures go to ToastMessageErrorHandler.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.galdeza.data.net.bean.CustomClassifyData
import com.galdeza.data.net.bean.CustomClassifyItem
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumnState

class ClassifyListLoader(
    private val act: ShopClassifyAct,
    private val errorContentState: ErrorContentState,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val classifyList: SnapshotStateList<CustomClassifyItem>,
    private val toastMsg: MutableState<String>
) {
    fun load() {
        act.viewModel.loadClassifyData(
            success = { classify ->
                onClassifyLoaded(classify)
            },
            error = ToastMessageErrorHandler(toastMsg, swipeLazyColumnState)::invoke
        )
    }


    private fun onClassifyLoaded(classify: CustomClassifyData) {
        if ((classify.list?.size ?: 0) > 0) {
            val finalClassifyList: MutableList<CustomClassifyItem> = mutableListOf()
            // 保留刷新前已展开分类的展开状态
            classify.list?.forEach {
                // The category is looked up by id in the current flat list, so one that was absent
                // before starts collapsed.
                var find = classifyList.firstOrNull { item2 ->
                    item2.id == it.id
                }
                // A category stays expanded only if it was expanded before and still has children.
                // A category that lost all its children comes back collapsed, so the child!! below
                // only runs on a non-empty list.
                it.show = find?.show == true && it.child?.isNotEmpty() == true
                finalClassifyList.add(it)
                if (it.show) {
                    finalClassifyList.addAll(it.child!!)
                }
            }
            act.viewModel.setClassifyData(classify.copy(list = finalClassifyList))
            errorContentState.errorType = ErrorType.NONE
        } else {
            act.viewModel.setClassifyData(classify)
            errorContentState.errorType = ErrorType.EMPTY
        }
        swipeLazyColumnState.finish(false, true)
    }
}
