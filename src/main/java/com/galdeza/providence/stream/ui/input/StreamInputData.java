/*
 * An immutable chat box event: a constructor sets the fields once, and afterwards they are only
 * read.
 */
package com.galdeza.providence.stream.ui.input;

/**
 * 直播聊天框事件：1 发送，2 保存草稿，3 表情，4 输入框
 */
public class StreamInputData {
    /**
     * Takes the numbers listed above; nothing here checks the range.
     */
    private int type;
    private String toSid;
    private String toName;
    private String content;
    private String currentPage;

    public StreamInputData(int type, String toSid, String toName, String content, String currentPage) {
        this.type = type;
        this.toSid = toSid;
        this.toName = toName;
        this.content = content;
        this.currentPage = currentPage;
    }

    /**
     * For events without a target, toSid and toName are set to empty strings, not null.
     */
    public StreamInputData(int type, String content, String currentPage) {
        this(type, "", "", content, currentPage);
    }

    public int getType() {
        return type;
    }

    public String getToSid() {
        return toSid;
    }

    public String getToName() {
        return toName;
    }

    public String getContent() {
        return content;
    }

    public String getCurrentPage() {
        return currentPage;
    }
}
