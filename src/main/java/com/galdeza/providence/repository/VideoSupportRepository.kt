package com.galdeza.providence.repository

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.client.NetClient

/**
 * 短视频点赞（support 为 true）或取消点赞
 * @param contentSid 稿件发布者ID
 */
suspend fun insert(contentId: String, contentTitle: String, contentSid: String, support: Boolean): RepositoryResult<Unit> =
    NetClient.client().mPost(
        ApiServiceOpen.Insert(
            contentId = contentId,
            contentTitle = contentTitle,
            sid = UserInfoStore.id,
            contentSid = contentSid,
            support = if (support) "1" else "0"
        )
    ).executeMessage()
