/*
 * Mutable holder for one live-stream chat room message. It maps the string type from
 * StreamChatRoomMessageData onto the integer codes in its companion. setMessageType stores the
 * string and then derives type, which has a private setter.
 */
package com.galdeza.providence.stream.data

import com.galdeza.providence.stream.im.data.StreamChatRoomMessageData

/**
 * 直播聊天室消息
 */
class StreamChatMessageItem {

    /**
     * 是否是自己发送的消息
     */
    var isSelf: Boolean = false

    /**
     * 消息操作
     */
    var action: String? = null

    /**
     * 消息类型
     */
    private var messageType: String? = null

    /**
     * Stays 0 until a recognised type string is set, and 0 matches none of the companion codes.
     */
    var type: Int = 0
        private set
    /**
     * 用户id
     */
    var userId: String? = null

    /**
     * 发送人昵称
     */
    var nickName: String? = null

    /**
     * 发送人头像
     */
    var avatar: String? = null

    /**
     * 发送内容
     */
    var messageContent: String? = null

    /**
     * 评论id
     */
    var commentId: String? = null

    fun getMessageType(): String? = messageType

    /**
     * Keeps messageType and type in step, while calling setType directly changes type only.
     */
    fun setMessageType(messageType: String) {
        this.messageType = messageType
        setType(messageType)
    }

    /**
     * An unmatched string leaves type at its previous value, for example still 0 on a fresh item.
     */
    fun setType(messageType: String) {
        when {
            StreamChatRoomMessageData.TYPE_BARRAGE == messageType -> type = TYPE_BARRAGE
            StreamChatRoomMessageData.TYPE_MESSAGE == messageType -> type = TYPE_MESSAGE
            StreamChatRoomMessageData.TYPE_LIKE == messageType -> type = TYPE_LIKE
            StreamChatRoomMessageData.TYPE_JOIN == messageType -> type = TYPE_JOIN
            StreamChatRoomMessageData.TYPE_NOTICE == messageType -> type = TYPE_NOTICE
            StreamChatRoomMessageData.TYPE_SILENCE == messageType -> type = TYPE_SILENCE  //禁言
            StreamChatRoomMessageData.TYPE_SHARE == messageType -> type = TYPE_SHARE //分享
        }
    }

    companion object {

        /**
         * 弹幕
         */
        const val TYPE_BARRAGE = 0x1001

        /**
         * 普通消息
         */
        const val TYPE_MESSAGE = 0x1002

        /**
         * 点赞
         */
        const val TYPE_LIKE = 0x1003

        /**
         * 进入聊天室
         */
        const val TYPE_JOIN = 0x1004

        /**
         * 禁言/取消禁言
         */
        const val TYPE_SILENCE = 0x1005

        /**
         * 公告
         */
        const val TYPE_NOTICE = 0x1006

        /**
         * 分享
         */
        const val TYPE_SHARE = 0x1007
    }
}
