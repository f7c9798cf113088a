/*
 * Holds one chat room message as a type string and a body string, with plain getters and setters.
 */
package com.galdeza.providence.stream.im.data;

/**
 * 聊天室消息，以JSON发送
 */
public class StreamChatRoomMessageData {

    /**
     * The setter accepts any string; nothing here limits type to these values.
     */
    public static final String TYPE_BARRAGE = "barrage";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_LIKE = "like";
    public static final String TYPE_JOIN = "join";
    public static final String TYPE_NOTICE = "notice";
    public static final String TYPE_SILENCE = "silence";
    public static final String TYPE_SHARE = "share";

    /**
     * Both fields are null until set.
     */
    private String type;
    private String msgBody;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }
}
