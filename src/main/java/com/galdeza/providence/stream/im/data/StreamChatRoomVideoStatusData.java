/*
 * Holds a chat room's video status as a String, null until setVideoStatus is called.
 */
package com.galdeza.providence.stream.im.data;

public class StreamChatRoomVideoStatusData {
    private String videoStatus;

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }
}
