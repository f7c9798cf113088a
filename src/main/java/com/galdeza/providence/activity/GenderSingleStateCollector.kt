/*
 * Reacts to each MviSingleState emission only while the view model is in EDIT_GENDER. A failed
 * request shows a message on the bottom snackbar host. A successful one returns the view model to
 * DEFAULT and shows a message on the other host. GenderStateLaunchBlock builds it and feeds it the
 * flow.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import com.galdeza.core.songLE
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import com.galdeza.providence.viewmodel.UserInfoState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class GenderSingleStateCollector(
    private val scope: CoroutineScope,
    private val bottomSnackbarHostState: SnackbarHostState,
    private val act: UserInfoAct,
    private val snackBarHostState: SnackbarHostState
) : FlowCollector<MviSingleState> {
    override suspend fun emit(value: MviSingleState) {
        val state = value
        // This runs before the state check, so every emission clears the bottom snackbar, whatever
        // edit state is current.
        bottomSnackbarHostState.currentSnackbarData?.dismiss()
        if (act.mViewModel.state.value == UserInfoState.EDIT_GENDER) {
            // Request states other than ERROR and SUCCESS pass through with no effect.
            when (val requestState = state.state) {
                is ApiRequestState.ERROR -> {
                    songLE("性别修改失败：${requestState.message}")
                    bottomSnackbarHostState.showSnackbar("性别修改失败")
                }
                is ApiRequestState.SUCCESS -> {
                    songLE("性别修改成功")
                    // The reset to DEFAULT comes before showSnackbar, which suspends until the
                    // snackbar is dismissed. Any later emission then fails the EDIT_GENDER check.
                    act.mViewModel.setState(UserInfoState.DEFAULT)
                    snackBarHostState.currentSnackbarData?.dismiss()
                    snackBarHostState.showSnackbar("性别修改成功")
                }
            }
        }
    }
}
