/*
 * A suspending wrapper that loads the task list by passing context on to the view model's
 * getTaskList.
 */
package com.galdeza.providence.screen

import android.content.Context
import com.galdeza.providence.viewmodel.TaskCenterViewModel

private suspend fun TaskCenterViewModel.loadTaskCenterList(context: Context) {
    getTaskList(context)
}
