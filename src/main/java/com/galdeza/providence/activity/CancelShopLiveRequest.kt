/*
 * Provides the suspend request that cancels a shop live stream, reading the activity id from the
 * edit screen's view model only when invoked.
 */
package com.galdeza.providence.activity

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.CreateStreamInfo
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.cancelShopLive

class CancelShopLiveRequest(
    private val act: ShopLiveInfoEditAct
) : suspend () -> RepositoryResult<CreateStreamInfo> {
    override suspend fun invoke(): RepositoryResult<CreateStreamInfo> {
        // A null activity id is sent as an empty string instead of failing here, and the user id
        // comes from UserInfoStore.
        return cancelShopLive(act.viewModel.liveInfo.activityId.orEmpty(), UserInfoStore.id)
    }
}
