/*
 * Holds a chat room's online count as a String, null until setOnlineCount is called.
 */
package com.galdeza.providence.stream.im.data;

public class StreamChatRoomOnlineCountData {
    private String onlineCount;

    public String getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }
}
