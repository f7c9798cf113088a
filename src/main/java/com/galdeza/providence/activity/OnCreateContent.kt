/*
 * Draws the activity's state view for a single UserInfoState and then lays a full-size toast host
 * over it. Both use one SnackbarHostState, which remember keeps across recompositions.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.galdeza.providence.viewmodel.UserInfoState
import com.galdeza.ui.components.ToastContent

class OnCreateContent(private val activity: UserInfoAct,
                      private val state: UserInfoState
){
    @Composable
    operator fun invoke() {
        val snackbarHostState = remember { SnackbarHostState() }
        activity.UserInfoStateView(state, snackbarHostState)
        ToastContent(Modifier.fillMaxSize(), snackbarHostState)
    }
}
