/*
 * Wraps one repository lookup: fetch delegates to getPage with the page id given at construction.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.getPage

internal class GetPageRequest(
    private val pageId: String
) {
    suspend fun fetch(): RepositoryResult<List<BlockInfo>> {
        return getPage(pageId)
    }
}
