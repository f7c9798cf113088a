/*
 * Mutable holder for the values of a started live stream, filled either all at once through the
 * full constructor or field by field through setters after the no-argument constructor. No setter
 * checks or converts anything, so nulls and any text pass through unchanged. The fans number is
 * kept as a String, so any arithmetic on it must parse it first.
 */
package com.galdeza.providence.stream.data;

public class StreamStartInfo {
    /**
     * 推流地址
     */
    private String publishUrl;
    /**
     * 自媒体id
     */
    private String spId;
    /**
     * 自媒体头像
     */
    private String spIcon;
    /**
     * 自媒体昵称
     */
    private String spName;
    /**
     * 粉丝数量
     */
    private String fansNum;
    /**
     * 活动id
     */
    private String activityId;
    /**
     * 聊天室id
     */
    private String chatRoomId;
    /**
     * 开播通知
     */
    private String appLiveNotice;
    /**
     * 自媒体直播通知
     */
    private String spLiveNotice;
    /**
     * 是否停播
     */
    private boolean hasStop;

    /**
     * A bare long whose unit nothing here sets; it is 0 when the no-argument constructor is used
     * and no setter has run.
     */
    private long currentTime;

    /**
     * Leaves every String null, hasStop false and currentTime 0 until setters fill them.
     */
    public StreamStartInfo() {
    }

    /**
     * Arguments are assigned in declaration order; nine of them are Strings, so swapping two
     * compiles without error and silently stores values in the wrong fields.
     */
    public StreamStartInfo(String publishUrl, String spId, String spIcon, String spName, String fansNum, String activityId,
                           String chatRoomId, String appLiveNotice, String spLiveNotice, boolean hasStop, long currentTime) {
        this.publishUrl = publishUrl;
        this.spId = spId;
        this.spIcon = spIcon;
        this.spName = spName;
        this.fansNum = fansNum;
        this.activityId = activityId;
        this.chatRoomId = chatRoomId;
        this.appLiveNotice = appLiveNotice;
        this.spLiveNotice = spLiveNotice;
        this.hasStop = hasStop;
        this.currentTime = currentTime;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public String getSpIcon() {
        return spIcon;
    }

    public void setSpIcon(String spIcon) {
        this.spIcon = spIcon;
    }

    public String getSpName() {
        return spName;
    }

    public void setSpName(String spName) {
        this.spName = spName;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getAppLiveNotice() {
        return appLiveNotice;
    }

    public void setAppLiveNotice(String appLiveNotice) {
        this.appLiveNotice = appLiveNotice;
    }

    public String getSpLiveNotice() {
        return spLiveNotice;
    }

    public void setSpLiveNotice(String spLiveNotice) {
        this.spLiveNotice = spLiveNotice;
    }

    /**
     * The is prefix sits before a field already named hasStop, giving isHasStop, which bean naming
     * rules map back to a property called hasStop.
     */
    public boolean isHasStop() {
        return hasStop;
    }

    public void setHasStop(boolean hasStop) {
        this.hasStop = hasStop;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
