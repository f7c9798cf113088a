/*
 * Sets the video URL state to an ERROR with a fixed message.
 */
package com.galdeza.providence.viewmodel

private suspend fun PlayerVodViewModel.getPlayVodDetailError(net: Boolean, message: String, e: Exception?) {
    videoUrlSingleState.setState(ApiRequestState.ERROR("获取播放地址错误"))
}
