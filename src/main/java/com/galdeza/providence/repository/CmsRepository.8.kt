package com.galdeza.providence.repository

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.client.NetClient
import io.ktor.client.plugins.resources.prepareGet

/**
 *report播出单保存或者提交
 */
suspend fun reportSave(
    roomSysName: String,
    date: String,
    descriptions: String,
    state: String,
    periodId: String,
    siteStyleId: String): RepositoryState {
    // Unlike otherChannelList, result handling is left to processResult and only the state is
    // returned.
    return NetClient.client()
        .prepareGet(
            ApiServiceCMS.ReportSave(
                userName = UserInfoStore.hiName,
                state = state,
                tvName = roomSysName,
                broadcastDate = date,
                periodId = periodId,
                reason = descriptions,
                siteStyleId = siteStyleId))
        .processResult()
}
