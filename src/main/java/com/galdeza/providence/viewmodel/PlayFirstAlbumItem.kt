/*
 * Starts playback of the first entry of an album list that has already been fetched, using the
 * same play arguments as playContent.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.ContentList
import com.galdeza.data.net.bean.PlayVodData
import com.galdeza.data.net.config.NetParamsConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.play

/**
 * The caller must pass a result whose data and list are non-null and hold at least one item, or
 * this throws before play is called.
 */
suspend fun HomeTabViewModel.playFirstAlbumItem(getAlbumList: RepositoryResult<ContentList>): RepositoryResult<PlayVodData> =
    play(
        getAlbumList.data!!.list!![0].contentId ?: "",
        UserInfoStore.id,
        model = "1",
        appId = NetParamsConfig.instance().config?.appId ?: "",
        type = "1"
    )
