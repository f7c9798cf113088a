/*
 * Builds a comment item for a comment that was just sent, from the server result, the stored user
 * profile and the current time, and passes it to addItem.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.core.util.DateTimeUtils
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.PlayerVodCommentItem
import com.galdeza.data.net.bean.PlayerVodCommentResultData

    /**
     * 添加已发送的评论到列表
     */
internal fun addSentComment(
    data: PlayerVodCommentResultData?,
    setSendState: (Boolean) -> Unit,
    addItem: (PlayerVodCommentItem) -> Unit,
    toSid: String,
    toNick: String,
    comment: String,
    type: String
) {
    // Clears the sending flag set by setSendingState before the item is built, and runs even when
    // data is null.
    setSendState(false)

    // 创建评论项并通知 UI 层
    val pcb = PlayerVodCommentItem(
        commentId = data?.commentId ?: "",
        userName = UserInfoStore.id,
        nick = UserInfoStore.name,
        logo = UserInfoStore.face,
        toSid = toSid,
        toNick = toNick,
        content = comment,
        postTime = DateTimeUtils.longToString(System.currentTimeMillis(), false, false, false, false, false),
        sendStatus = "a",
        type = type
    )
    // A null data still yields an item, with an empty commentId, so addItem is always called once.
    addItem(pcb)
}
