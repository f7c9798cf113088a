/*
 * Extends StreamImCustomBaseMessageData with three optional payloads: an online count, a video
 * status and an alert message. Each field stays null until its setter runs, so a reader should
 * check the part it expects before using it.
 */
package com.galdeza.providence.stream.im.data;

public class StreamCustomBaseMessageData extends StreamImCustomBaseMessageData {

    /**
     * The two nested objects each wrap one String, so reading a count takes two null checks: one
     * on the wrapper and one on its value.
     */
    private StreamChatRoomOnlineCountData chatRoomOnlineCountData;
    private StreamChatRoomVideoStatusData chatRoomVideoStatusData;
    private String alertMsg;

    public StreamChatRoomOnlineCountData getChatRoomOnlineCountData() {
        return chatRoomOnlineCountData;
    }

    public void setChatRoomOnlineCountData(StreamChatRoomOnlineCountData chatRoomOnlineCountData) {
        this.chatRoomOnlineCountData = chatRoomOnlineCountData;
    }

    public StreamChatRoomVideoStatusData getChatRoomVideoStatusData() {
        return chatRoomVideoStatusData;
    }

    public void setChatRoomVideoStatusData(StreamChatRoomVideoStatusData chatRoomVideoStatusData) {
        this.chatRoomVideoStatusData = chatRoomVideoStatusData;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }
}
