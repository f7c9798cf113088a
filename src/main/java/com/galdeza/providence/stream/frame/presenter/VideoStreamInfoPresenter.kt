/*
 * Presenter for the stream info screen that remembers the joined chat room id, and sendMessage
 * shows a failure toast when no room is set.
 */
package com.galdeza.providence.stream.frame.presenter

import android.text.TextUtils

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.galdeza.providence.stream.frame.view.VideoStreamInfoView

class VideoStreamInfoPresenter:MvpBasePresenter<VideoStreamInfoView>(){
    private var roomId: String? = null
    /**
     * 发送消息
     * @param message 发送内容
     */
    fun sendMessage(message: String?) {
        if (TextUtils.isEmpty(roomId)) {
            view?.showDefaultToast("发送失败")
        }
    }
    fun quitChatRoom() {
    }

    fun joinChatRoom(roomId: String?) {
        // Blank ids are ignored, so an earlier room id stays in place.
        if (TextUtils.isEmpty(roomId)) return
        this.roomId = roomId
    }

    /**
     * 获取聊天室人员的信息
     * @param userIds 人员ID
     */
    fun getGroupMembersInfo(userIds: List<String>?) {
        if (userIds?.size == 0) {
            return
        }
    }
}
