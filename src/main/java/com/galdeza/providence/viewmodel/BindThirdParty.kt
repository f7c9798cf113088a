/*
 * Passes its arguments to bind3rd and returns that RepositoryResult as is.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.Empty
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.bind3rd

import kotlinx.coroutines.delay

internal suspend fun MoreViewModel.bindThirdParty(
    thirdPartyPlat: Int,
    unionid:String,
    token:String
): RepositoryResult<Empty> {
    // Waits 800 ms first; cancelling the coroutine here means bind3rd never runs.
    delay(800)
    return bind3rd(thirdPartyPlat, unionid, token)
}
