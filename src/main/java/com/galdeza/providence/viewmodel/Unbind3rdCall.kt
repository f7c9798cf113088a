/*
 * Suspend function object that waits 800 ms, then calls unbind3rd with the stored platform, id and
 * token, and returns its RepositoryResult.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.Empty
import com.galdeza.providence.repository.unbind3rd

import kotlinx.coroutines.delay

internal class Unbind3rdCall(
    private val thirdPartyPlat: Int,
    private val thirdPartyId: String,
    private val token: String?
) : suspend () -> com.galdeza.providence.repository.RepositoryResult<com.galdeza.data.net.bean.Empty> {
    override suspend fun invoke(): com.galdeza.providence.repository.RepositoryResult<Empty> {
        delay(800)
        return unbind3rd(thirdPartyPlat, thirdPartyId, token)
    }
}
