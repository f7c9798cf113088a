/*
 * Renders the TaskBean at a given index as a TaskItem. It passes the shared TaskCenterViewModel,
 * so every row works with the same model. The index must lie within items, or the lookup throws.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galdeza.data.net.bean.TaskBean
import com.galdeza.providence.viewmodel.TaskCenterViewModel

private class TaskCenterListItemContent(
    private val items: List<TaskBean>,
    private val taskCenterViewModel: TaskCenterViewModel
) {

    @Composable
    fun LazyItemScope.ItemContent(index: Int) {
        items[index].let {
            TaskItem(it, taskCenterViewModel)
        }
    }
}
