/*
 * Requests the rate list from the repository's getRates, using the video ID the view model holds
 * at the moment this runs.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.PlayerVodRates
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.getRates

/**
 * 获取清晰度请求
 */
private suspend fun getPlayerRatesRequest(playerVodViewModel: PlayerVodViewModel): RepositoryResult<PlayerVodRates> {
    return getRates(playerVodViewModel.videoId.value)
}
