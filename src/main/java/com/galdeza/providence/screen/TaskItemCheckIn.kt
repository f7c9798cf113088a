/*
 * Calls checkInClick only while checkInStatus is false, so a status that is already true skips the
 * check-in. The state is read once, at the moment the function runs.
 */
package com.galdeza.providence.screen

import android.content.Context
import androidx.compose.runtime.State
import com.galdeza.providence.viewmodel.TaskCenterViewModel

private suspend fun TaskCenterViewModel.checkInIfNotDone(context: Context, checkInStatus: State<Boolean>) {
    if (!checkInStatus.value) {
        checkInClick(context)
    }
}
