/*
 * Loads the playback page for the current content and publishes the outcome in
 * savedStateHandle["pageDataState"]: 0 while loading, 1 on failure, 2 on success. Album content
 * fetches page one of its video list and then the album details. A single video fetches play data,
 * and if it belongs to an album, it rewrites the saved ids as album content and hands over to
 * loadPageData. After publishing the state, it waits 500 ms and then runs the optional callback.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.ContentList
import com.galdeza.data.net.config.NetParamsConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.albumVideoList
import com.galdeza.providence.repository.getAlbumMsg
import com.galdeza.providence.repository.play

import kotlinx.coroutines.delay

/**
 * 加载视频播放数据
 */
internal suspend fun VodVideoViewModel.loadPageDataFlow(
    fromLogin: Boolean,
    block: (suspend () -> Unit)?,
) {
    // A login-triggered reload keeps the current page state instead of resetting it to 0.
    if (!fromLogin) {
        savedStateHandle["pageDataState"] = 0
    }
    val repositoryState = if (contentType.value == "album_video") {
        /*如果点播视频属于专辑, 调用专辑视频列表接口, 再调用专辑详情接口*/
        var videoList: RepositoryResult<ContentList>? = null
        // Both calls share one try, so if either throws, the branch reports a generic failure even
        // when videoList already succeeded.
        val albumMsg = try {
            videoList = albumVideoList(
                userId = UserInfoStore.id,
                albumId = contentId.value,
                pageNumber = "1",
                pageSize = "200",
            )
            getAlbumMsg(
                userId = UserInfoStore.id,
                albumId = contentId.value,
            )
        } catch (e: Exception) {
            null
        }
        when {
            // Album details are checked first, so their failure wins over a list failure; a null
            // result becomes a FAILURE with no arguments.
            albumMsg == null || albumMsg.state is RepositoryState.FAILURE -> albumMsg?.state
                ?: RepositoryState.FAILURE()
            videoList == null || videoList.state is RepositoryState.FAILURE -> videoList?.state
                ?: RepositoryState.FAILURE()
            else -> {
                /*如果存在跳转ID, 则保存其在专辑中的位置, 保存后清空跳转ID*/
                val jumpId = jumpContentId.value
                if (jumpId.isNotBlank()) {
                    // The search covers only the 200 items of page one; if the target is absent,
                    // the index stays -1 and no album record is saved.
                    val jumpContent = videoList.data?.list?.firstOrNull { it.contentId == jumpId }
                    var index = -1
                    if (jumpContent != null) {
                        index = videoList.data?.list?.indexOf(jumpContent) ?: -1
                    }
                    if (index >= 0) {
                        saveLocalAlbumRecord(index)
                    }
                }
                // The jump id is cleared even when it is blank or not found, so a later call does
                // not reapply it.
                savedStateHandle["jumpContentId"] = ""
                /*保存相关状态*/
                saveStateData(albumMsg = albumMsg.data, contentList = videoList.data)
                RepositoryState.SUCCESS
            }
        }
    } else if (contentType.value == "1") {
        /*是点播视频时, 调用视频信息接口*/
        val play = try {
            val appId = NetParamsConfig.instance().config?.appId ?: ""
            play(contentId.value, UserInfoStore.id, type = "1", appId = appId, platform = "1")
        } catch (e: Exception) {
            null
        }
        if (play == null || play.state is RepositoryState.FAILURE) {
            play?.state ?: RepositoryState.FAILURE()
        } else {
            val albumId = play.data?.album?.albumId ?: ""
            // Example: video v1 in album a9 stores jumpContentId=v1, contentId=a9 and contentType
            // "album_video" before loadPageData runs; the return skips this call's state update,
            // delay and callback.
            if (albumId.isNotBlank()) {
                /*如果视频归属为合辑, 则改变数据为合辑数据*/
                savedStateHandle["jumpContentId"] = contentId.value
                savedStateHandle["contentId"] = albumId
                savedStateHandle["contentType"] = "album_video"
                loadPageData(fromLogin, block)
                return
            }
            /*保存状态数据*/
            saveStateData(play.data)
            RepositoryState.SUCCESS
        }
    } else {
        // Any other contentType is reported as a failure with a fixed message.
        RepositoryState.FAILURE("应用版本过低, 请升级最新版本.")
    }
    // Any state other than SUCCESS maps to 1.
    savedStateHandle["pageDataState"] =
        if (repositoryState !is RepositoryState.SUCCESS) 1
        else 2
    // The callback runs after the delay even when loading failed.
    delay(500L)
    block?.invoke()
}
