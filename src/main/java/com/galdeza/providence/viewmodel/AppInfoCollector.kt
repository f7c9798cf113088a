/*
 * Receives each AppInfo emitted by a flow and stores it in the model's appInfoState.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.local.datastore.proto.AppInfo

import kotlinx.coroutines.flow.FlowCollector

internal class AppInfoCollector(private val model: MoreViewModel) : FlowCollector<AppInfo> {
    override suspend fun emit(value: AppInfo) {
        model.appInfoState.setState(value)
    }
}
