/*
 * Resolves a pid from content data and, if one is found, loads its video source and passes the URL
 * to ExoPlayerManager. Album videos start from the first album entry's pid, and model "1" content
 * starts from its own pid. In both cases, a type-2 block in the play response replaces the pid.
 * Any other model leaves the pid empty, and nothing is played.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import android.util.Log

import com.galdeza.data.net.bean.ContentData
import com.galdeza.data.net.bean.ContentList
import com.galdeza.data.net.bean.PlayVodData
import com.galdeza.data.net.bean.PlayerVodDetailItem
import com.galdeza.providence.repository.RepositoryResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

import unnamed.ExoPlayerManager

internal class MediaUrlFetcher(
    private val viewModel: HomeTabViewModel,
    private val contentData: ContentData,
    private val context: Context
) {

    suspend fun fetch(scope: CoroutineScope) {
        var finalPid = ""
        when {
            contentData.model == "album_video" -> {
                // Each async is awaited at once, so the view model calls run one after another
                // inside fetch rather than in parallel.
                val albumListResult = scope.async {
                    viewModel.fetchAlbumList(contentData)
                }.await()

                val albumList = (albumListResult.data as? ContentList)?.list
                // A result that is not a ContentList, or has an empty list, skips the play call
                // and leaves finalPid empty.
                if (!albumList.isNullOrEmpty()) {
                    Log.e("DebugTest", "getalbumList = ${albumList[0].pid}")
                    finalPid = albumList[0].pid.orEmpty()

                    val playListResult = scope.async {
                        viewModel.playFirstAlbumItem(albumListResult)
                    }.await()

                    // A type-2 block overrides the pid with its first entry
                    val albumItem = findTypeTwoItem(playListResult.data as? PlayVodData)
                    if (albumItem != null && albumItem.list.isNotEmpty()) {
                        finalPid = albumItem.list[0].pid.orEmpty()
                    }
                }
            }

            contentData.model == "1" -> {
                finalPid = contentData.pid.orEmpty()
                // The lazy start has no effect on ordering, because the immediate await starts the
                // coroutine.
                val playContentResult = scope.async(start = CoroutineStart.LAZY) {
                    viewModel.playContent(contentData)
                }.await()

                val albumItem = findTypeTwoItem(playContentResult.data as? PlayVodData)
                if (albumItem != null && albumItem.list.isNotEmpty()) {
                    finalPid = albumItem.list[0].pid.orEmpty()
                }
            }

            else -> finalPid = ""
        }

        // With an empty pid, for example from an unknown model or an empty album, ExoPlayerManager
        // is not called at all.
        if (finalPid.isNotEmpty()) {
            val videoUrl = VideoPathUtil.loadVodSource(
                context, finalPid, true, ""
            )
            ExoPlayerManager.setMediaItem(videoUrl)
        }
    }

    /**
     * Returns null when the data or its block list is null, or when no block has type 2.
     */
    private fun findTypeTwoItem(data: PlayVodData?): PlayerVodDetailItem? =
        data?.blockList?.firstOrNull { it.type == 2 }
}
