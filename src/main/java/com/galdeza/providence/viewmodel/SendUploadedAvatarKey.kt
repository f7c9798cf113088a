/*
 * Sends the Qiniu response's "key" value, prefixed with FeedBackActivity.SEVEN, into the channel.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.activity.FeedBackActivity
import com.qiniu.android.http.ResponseInfo
import kotlinx.coroutines.channels.Channel

/**
 * 发送上传至七牛头像图片的存储路径
 */
suspend fun sendUploadedAvatarKey(
    channel: Channel<String>,
    info: ResponseInfo,
) {
    // send suspends until the channel can accept the value.
    channel.send(FeedBackActivity.SEVEN + info.response["key"])
}
