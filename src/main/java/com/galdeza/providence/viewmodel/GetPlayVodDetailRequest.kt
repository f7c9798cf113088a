package com.galdeza.providence.viewmodel

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.PlayVodData
import com.galdeza.data.net.config.NetParamsConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.play

/**
 * 获取视频播放信息
 */
private suspend fun PlayerVodViewModel.getPlayVodDetailRequest(): RepositoryResult<PlayVodData> {
    // the third and the last parameter keep their defaults
    return play(
        contentId.value,
        UserInfoStore.id,
        type = "1",
        appId = NetParamsConfig.instance().config?.appId ?: "",
        platform = "1"
    )
}
