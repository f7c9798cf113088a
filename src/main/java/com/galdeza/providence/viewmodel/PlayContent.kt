/*
 * Requests playback data for one content item as the stored user, with model and type fixed at
 * "1".
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.ContentData
import com.galdeza.data.net.bean.PlayVodData
import com.galdeza.data.net.config.NetParamsConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.play

/**
 * A null contentId or a missing config appId is sent as an empty string instead of failing.
 */
suspend fun HomeTabViewModel.playContent(contentData: ContentData): RepositoryResult<PlayVodData> =
    play(
        contentData.contentId ?: "",
        UserInfoStore.id,
        model = "1",
        appId = NetParamsConfig.instance().config?.appId ?: "",
        type = "1"
    )
