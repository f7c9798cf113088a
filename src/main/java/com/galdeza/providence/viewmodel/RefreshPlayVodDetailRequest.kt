package com.galdeza.providence.viewmodel

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.config.NetParamsConfig
import com.galdeza.providence.repository.play

// ==================== 刷新 Play VOD 详情辅助方法 ====================

/**
 * 执行刷新播放点播详情请求
 * 封装播放仓库的刷新调用，使用当前用户ID和 App 配置
 *
 * @return RepositoryResult<PlayVodData> 仓库结果
 */
internal suspend fun refreshPlayVodDetailRequest(viewModel: PlayerVodViewModel) =
    play(
        viewModel.contentId.value,
        UserInfoStore.id,
        null,
        "1",
        NetParamsConfig.instance().config?.appId ?: "",
        "1",
        null
    )
