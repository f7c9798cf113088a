/*
 * Sends a request to add a video item to the stored user's collection and returns the repository
 * result for the caller to handle.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.collection

// 函数：添加收藏的请求
private suspend fun addCollectionRequest(
    newsCode: String,
    vodId: String,
    hasSmallVideo: String,
    mainImg: String,
    title: String,
    webUrl: String,
    newChannelId: String,
    newpId: String,
    pId: String
): RepositoryResult<Unit> {
    // The category key is ':h5:' followed by newsCode, so newsCode 'n1' gives ':h5:n1'; from and
    // type are always '4' and 'video'.
    return collection(
            userId = UserInfoStore.id,
            from = "4",
            category = ":h5:" + newsCode,
            newsCode = newsCode,
            vodId = vodId,
            hasSmallVideo = hasSmallVideo,
            mainImg = mainImg,
            title = title,
            type = "video",
            webUrl = webUrl,
            newChannelId = newChannelId,
            newpId = newpId,
            pId = pId
        )
}
