/*
 * Collects UserInfoState values and, for every value it receives, replaces the activity's whole
 * Compose content with an OnCreateContent built from that value.
 */
package com.galdeza.providence.activity

import androidx.activity.compose.setContent

import com.galdeza.providence.viewmodel.UserInfoState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class OnCreateCollector(private val scope: CoroutineScope,
                        private val activity: UserInfoAct): FlowCollector<UserInfoState> {
    override suspend fun emit(value: UserInfoState) {
        activity.setContent { OnCreateContent(activity,value)() }
    }
}
