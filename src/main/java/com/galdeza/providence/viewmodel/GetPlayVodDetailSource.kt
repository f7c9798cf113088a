/*
 * Resolves the playback address by handing the play data's content ID to
 * VideoPathUtil.loadVodSource.
 */
package com.galdeza.providence.viewmodel

import android.content.Context

import com.galdeza.data.net.bean.PlayVodData

/**
 * 获取播放地址
 */
private suspend fun getPlayVodDetailSource(context: Context, playVodData: PlayVodData): String {
    return VideoPathUtil.loadVodSource(context, playVodData.contentId, true, "")
}
