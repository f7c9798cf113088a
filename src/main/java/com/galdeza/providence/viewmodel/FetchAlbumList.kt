/*
 * Asks albumVideoList for the album of one content item, for the user id held in UserInfoStore.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.ContentData
import com.galdeza.data.net.bean.ContentList
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.albumVideoList

/**
 * A null contentId is sent as an empty string, and the two trailing arguments are always "1".
 */
suspend fun HomeTabViewModel.fetchAlbumList(contentData: ContentData): RepositoryResult<ContentList> =
    albumVideoList(
        UserInfoStore.id,
        contentData.contentId ?: "",
        "1",
        "1"
    )
