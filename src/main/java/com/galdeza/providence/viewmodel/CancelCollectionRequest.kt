/*
 * Requests removal of a collection entry for the stored user.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.deleteCollection

// 函数：取消收藏的请求
private suspend fun cancelCollectionRequest(newsCode: String): RepositoryResult<Unit> {
    // This key puts the user id in front, so id 7 and newsCode 'n1' give 'collection:7:h5:n1'.
    return deleteCollection(
            userId = UserInfoStore.id,
            category = "collection:" + UserInfoStore.id + ":h5:" + newsCode
        )
}
