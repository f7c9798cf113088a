package com.galdeza.data.local.datastore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class VideoRecordList extends
    GeneratedMessageLite<
        VideoRecordList, VideoRecordList.Builder> implements
    VideoRecordListOrBuilder {
  private VideoRecordList() {
    recordList_ = emptyProtobufList();
  }
  public interface VideoRecordOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>string contentId = 1;</code>
     */
    java.lang.String getContentId();
    /**
     * <code>string contentId = 1;</code>
     */
    com.google.protobuf.ByteString
        getContentIdBytes();

    /**
     * <code>string activeId = 2;</code>
     */
    java.lang.String getActiveId();
    /**
     * <code>string activeId = 2;</code>
     */
    com.google.protobuf.ByteString
        getActiveIdBytes();

    /**
     * <code>string title = 3;</code>
     */
    java.lang.String getTitle();
    /**
     * <code>string title = 3;</code>
     */
    com.google.protobuf.ByteString
        getTitleBytes();

    /**
     * <code>string time = 4;</code>
     */
    java.lang.String getTime();
    /**
     * <code>string time = 4;</code>
     */
    com.google.protobuf.ByteString
        getTimeBytes();

    /**
     * <code>string counts = 5;</code>
     */
    java.lang.String getCounts();
    /**
     * <code>string counts = 5;</code>
     */
    com.google.protobuf.ByteString
        getCountsBytes();

    /**
     * <code>string actor = 6;</code>
     */
    java.lang.String getActor();
    /**
     * <code>string actor = 6;</code>
     */
    com.google.protobuf.ByteString
        getActorBytes();

    /**
     * <code>string sid = 7;</code>
     */
    java.lang.String getSid();
    /**
     * <code>string sid = 7;</code>
     */
    com.google.protobuf.ByteString
        getSidBytes();

    /**
     * <code>string albumId = 8;</code>
     */
    java.lang.String getAlbumId();
    /**
     * <code>string albumId = 8;</code>
     */
    com.google.protobuf.ByteString
        getAlbumIdBytes();

    /**
     * <code>string albumName = 9;</code>
     */
    java.lang.String getAlbumName();
    /**
     * <code>string albumName = 9;</code>
     */
    com.google.protobuf.ByteString
        getAlbumNameBytes();

    /**
     * <code>string albumImg = 10;</code>
     */
    java.lang.String getAlbumImg();
    /**
     * <code>string albumImg = 10;</code>
     */
    com.google.protobuf.ByteString
        getAlbumImgBytes();

    /**
     * <code>string channelName = 11;</code>
     */
    java.lang.String getChannelName();
    /**
     * <code>string channelName = 11;</code>
     */
    com.google.protobuf.ByteString
        getChannelNameBytes();

    /**
     * <code>string schedule = 12;</code>
     */
    java.lang.String getSchedule();
    /**
     * <code>string schedule = 12;</code>
     */
    com.google.protobuf.ByteString
        getScheduleBytes();

    /**
     * <code>string recent = 13;</code>
     */
    java.lang.String getRecent();
    /**
     * <code>string recent = 13;</code>
     */
    com.google.protobuf.ByteString
        getRecentBytes();

    /**
     * <code>string siteId = 14;</code>
     */
    java.lang.String getSiteId();
    /**
     * <code>string siteId = 14;</code>
     */
    com.google.protobuf.ByteString
        getSiteIdBytes();

    /**
     * <code>string modelId = 15;</code>
     */
    java.lang.String getModelId();
    /**
     * <code>string modelId = 15;</code>
     */
    com.google.protobuf.ByteString
        getModelIdBytes();

    /**
     * <code>string poster = 16;</code>
     */
    java.lang.String getPoster();
    /**
     * <code>string poster = 16;</code>
     */
    com.google.protobuf.ByteString
        getPosterBytes();

    /**
     * <code>string description = 17;</code>
     */
    java.lang.String getDescription();
    /**
     * <code>string description = 17;</code>
     */
    com.google.protobuf.ByteString
        getDescriptionBytes();

    /**
     * <code>string shareUrl = 18;</code>
     */
    java.lang.String getShareUrl();
    /**
     * <code>string shareUrl = 18;</code>
     */
    com.google.protobuf.ByteString
        getShareUrlBytes();

    /**
     * <code>string cmccActiveId = 19;</code>
     */
    java.lang.String getCmccActiveId();
    /**
     * <code>string cmccActiveId = 19;</code>
     */
    com.google.protobuf.ByteString
        getCmccActiveIdBytes();
  }
  /**
   * Protobuf type {@code VideoRecordList.VideoRecord}
   */
  public static final class VideoRecord extends
      GeneratedMessageLite<
          VideoRecord, VideoRecord.Builder> implements
      VideoRecordOrBuilder {
    private VideoRecord() {
      contentId_ = "";
      activeId_ = "";
      title_ = "";
      time_ = "";
      counts_ = "";
      actor_ = "";
      sid_ = "";
      albumId_ = "";
      albumName_ = "";
      albumImg_ = "";
      channelName_ = "";
      schedule_ = "";
      recent_ = "";
      siteId_ = "";
      modelId_ = "";
      poster_ = "";
      description_ = "";
      shareUrl_ = "";
      cmccActiveId_ = "";
    }
    public static final int CONTENTID_FIELD_NUMBER = 1;
    private java.lang.String contentId_;
    /**
     * <code>string contentId = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getContentId() {
      return contentId_;
    }
    /**
     * <code>string contentId = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getContentIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(contentId_);
    }
    /**
     * <code>string contentId = 1;</code>
     */
    private void setContentId(
        java.lang.String value) {
      value.getClass();

      contentId_ = value;
    }
    /**
     * <code>string contentId = 1;</code>
     */
    private void clearContentId() {

      contentId_ = getDefaultInstance().getContentId();
    }
    /**
     * <code>string contentId = 1;</code>
     */
    private void setContentIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      contentId_ = value.toStringUtf8();
    }

    public static final int ACTIVEID_FIELD_NUMBER = 2;
    private java.lang.String activeId_;
    /**
     * <code>string activeId = 2;</code>
     */
    @java.lang.Override
    public java.lang.String getActiveId() {
      return activeId_;
    }
    /**
     * <code>string activeId = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getActiveIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(activeId_);
    }
    /**
     * <code>string activeId = 2;</code>
     */
    private void setActiveId(
        java.lang.String value) {
      value.getClass();

      activeId_ = value;
    }
    /**
     * <code>string activeId = 2;</code>
     */
    private void clearActiveId() {

      activeId_ = getDefaultInstance().getActiveId();
    }
    /**
     * <code>string activeId = 2;</code>
     */
    private void setActiveIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      activeId_ = value.toStringUtf8();
    }

    public static final int TITLE_FIELD_NUMBER = 3;
    private java.lang.String title_;
    /**
     * <code>string title = 3;</code>
     */
    @java.lang.Override
    public java.lang.String getTitle() {
      return title_;
    }
    /**
     * <code>string title = 3;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTitleBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(title_);
    }
    /**
     * <code>string title = 3;</code>
     */
    private void setTitle(
        java.lang.String value) {
      value.getClass();

      title_ = value;
    }
    /**
     * <code>string title = 3;</code>
     */
    private void clearTitle() {

      title_ = getDefaultInstance().getTitle();
    }
    /**
     * <code>string title = 3;</code>
     */
    private void setTitleBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      title_ = value.toStringUtf8();
    }

    public static final int TIME_FIELD_NUMBER = 4;
    private java.lang.String time_;
    /**
     * <code>string time = 4;</code>
     */
    @java.lang.Override
    public java.lang.String getTime() {
      return time_;
    }
    /**
     * <code>string time = 4;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTimeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(time_);
    }
    /**
     * <code>string time = 4;</code>
     */
    private void setTime(
        java.lang.String value) {
      value.getClass();

      time_ = value;
    }
    /**
     * <code>string time = 4;</code>
     */
    private void clearTime() {

      time_ = getDefaultInstance().getTime();
    }
    /**
     * <code>string time = 4;</code>
     */
    private void setTimeBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      time_ = value.toStringUtf8();
    }

    public static final int COUNTS_FIELD_NUMBER = 5;
    private java.lang.String counts_;
    /**
     * <code>string counts = 5;</code>
     */
    @java.lang.Override
    public java.lang.String getCounts() {
      return counts_;
    }
    /**
     * <code>string counts = 5;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCountsBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(counts_);
    }
    /**
     * <code>string counts = 5;</code>
     */
    private void setCounts(
        java.lang.String value) {
      value.getClass();

      counts_ = value;
    }
    /**
     * <code>string counts = 5;</code>
     */
    private void clearCounts() {

      counts_ = getDefaultInstance().getCounts();
    }
    /**
     * <code>string counts = 5;</code>
     */
    private void setCountsBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      counts_ = value.toStringUtf8();
    }

    public static final int ACTOR_FIELD_NUMBER = 6;
    private java.lang.String actor_;
    /**
     * <code>string actor = 6;</code>
     */
    @java.lang.Override
    public java.lang.String getActor() {
      return actor_;
    }
    /**
     * <code>string actor = 6;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getActorBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(actor_);
    }
    /**
     * <code>string actor = 6;</code>
     */
    private void setActor(
        java.lang.String value) {
      value.getClass();

      actor_ = value;
    }
    /**
     * <code>string actor = 6;</code>
     */
    private void clearActor() {

      actor_ = getDefaultInstance().getActor();
    }
    /**
     * <code>string actor = 6;</code>
     */
    private void setActorBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      actor_ = value.toStringUtf8();
    }

    public static final int SID_FIELD_NUMBER = 7;
    private java.lang.String sid_;
    /**
     * <code>string sid = 7;</code>
     */
    @java.lang.Override
    public java.lang.String getSid() {
      return sid_;
    }
    /**
     * <code>string sid = 7;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sid_);
    }
    /**
     * <code>string sid = 7;</code>
     */
    private void setSid(
        java.lang.String value) {
      value.getClass();

      sid_ = value;
    }
    /**
     * <code>string sid = 7;</code>
     */
    private void clearSid() {

      sid_ = getDefaultInstance().getSid();
    }
    /**
     * <code>string sid = 7;</code>
     */
    private void setSidBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      sid_ = value.toStringUtf8();
    }

    public static final int ALBUMID_FIELD_NUMBER = 8;
    private java.lang.String albumId_;
    /**
     * <code>string albumId = 8;</code>
     */
    @java.lang.Override
    public java.lang.String getAlbumId() {
      return albumId_;
    }
    /**
     * <code>string albumId = 8;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAlbumIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(albumId_);
    }
    /**
     * <code>string albumId = 8;</code>
     */
    private void setAlbumId(
        java.lang.String value) {
      value.getClass();

      albumId_ = value;
    }
    /**
     * <code>string albumId = 8;</code>
     */
    private void clearAlbumId() {

      albumId_ = getDefaultInstance().getAlbumId();
    }
    /**
     * <code>string albumId = 8;</code>
     */
    private void setAlbumIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      albumId_ = value.toStringUtf8();
    }

    public static final int ALBUMNAME_FIELD_NUMBER = 9;
    private java.lang.String albumName_;
    /**
     * <code>string albumName = 9;</code>
     */
    @java.lang.Override
    public java.lang.String getAlbumName() {
      return albumName_;
    }
    /**
     * <code>string albumName = 9;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAlbumNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(albumName_);
    }
    /**
     * <code>string albumName = 9;</code>
     */
    private void setAlbumName(
        java.lang.String value) {
      value.getClass();

      albumName_ = value;
    }
    /**
     * <code>string albumName = 9;</code>
     */
    private void clearAlbumName() {

      albumName_ = getDefaultInstance().getAlbumName();
    }
    /**
     * <code>string albumName = 9;</code>
     */
    private void setAlbumNameBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      albumName_ = value.toStringUtf8();
    }

    public static final int ALBUMIMG_FIELD_NUMBER = 10;
    private java.lang.String albumImg_;
    /**
     * <code>string albumImg = 10;</code>
     */
    @java.lang.Override
    public java.lang.String getAlbumImg() {
      return albumImg_;
    }
    /**
     * <code>string albumImg = 10;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAlbumImgBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(albumImg_);
    }
    /**
     * <code>string albumImg = 10;</code>
     */
    private void setAlbumImg(
        java.lang.String value) {
      value.getClass();

      albumImg_ = value;
    }
    /**
     * <code>string albumImg = 10;</code>
     */
    private void clearAlbumImg() {

      albumImg_ = getDefaultInstance().getAlbumImg();
    }
    /**
     * <code>string albumImg = 10;</code>
     */
    private void setAlbumImgBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      albumImg_ = value.toStringUtf8();
    }

    public static final int CHANNELNAME_FIELD_NUMBER = 11;
    private java.lang.String channelName_;
    /**
     * <code>string channelName = 11;</code>
     */
    @java.lang.Override
    public java.lang.String getChannelName() {
      return channelName_;
    }
    /**
     * <code>string channelName = 11;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getChannelNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(channelName_);
    }
    /**
     * <code>string channelName = 11;</code>
     */
    private void setChannelName(
        java.lang.String value) {
      value.getClass();

      channelName_ = value;
    }
    /**
     * <code>string channelName = 11;</code>
     */
    private void clearChannelName() {

      channelName_ = getDefaultInstance().getChannelName();
    }
    /**
     * <code>string channelName = 11;</code>
     */
    private void setChannelNameBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      channelName_ = value.toStringUtf8();
    }

    public static final int SCHEDULE_FIELD_NUMBER = 12;
    private java.lang.String schedule_;
    /**
     * <code>string schedule = 12;</code>
     */
    @java.lang.Override
    public java.lang.String getSchedule() {
      return schedule_;
    }
    /**
     * <code>string schedule = 12;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getScheduleBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(schedule_);
    }
    /**
     * <code>string schedule = 12;</code>
     */
    private void setSchedule(
        java.lang.String value) {
      value.getClass();

      schedule_ = value;
    }
    /**
     * <code>string schedule = 12;</code>
     */
    private void clearSchedule() {

      schedule_ = getDefaultInstance().getSchedule();
    }
    /**
     * <code>string schedule = 12;</code>
     */
    private void setScheduleBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      schedule_ = value.toStringUtf8();
    }

    public static final int RECENT_FIELD_NUMBER = 13;
    private java.lang.String recent_;
    /**
     * <code>string recent = 13;</code>
     */
    @java.lang.Override
    public java.lang.String getRecent() {
      return recent_;
    }
    /**
     * <code>string recent = 13;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getRecentBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(recent_);
    }
    /**
     * <code>string recent = 13;</code>
     */
    private void setRecent(
        java.lang.String value) {
      value.getClass();

      recent_ = value;
    }
    /**
     * <code>string recent = 13;</code>
     */
    private void clearRecent() {

      recent_ = getDefaultInstance().getRecent();
    }
    /**
     * <code>string recent = 13;</code>
     */
    private void setRecentBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      recent_ = value.toStringUtf8();
    }

    public static final int SITEID_FIELD_NUMBER = 14;
    private java.lang.String siteId_;
    /**
     * <code>string siteId = 14;</code>
     */
    @java.lang.Override
    public java.lang.String getSiteId() {
      return siteId_;
    }
    /**
     * <code>string siteId = 14;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSiteIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(siteId_);
    }
    /**
     * <code>string siteId = 14;</code>
     */
    private void setSiteId(
        java.lang.String value) {
      value.getClass();

      siteId_ = value;
    }
    /**
     * <code>string siteId = 14;</code>
     */
    private void clearSiteId() {

      siteId_ = getDefaultInstance().getSiteId();
    }
    /**
     * <code>string siteId = 14;</code>
     */
    private void setSiteIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      siteId_ = value.toStringUtf8();
    }

    public static final int MODELID_FIELD_NUMBER = 15;
    private java.lang.String modelId_;
    /**
     * <code>string modelId = 15;</code>
     */
    @java.lang.Override
    public java.lang.String getModelId() {
      return modelId_;
    }
    /**
     * <code>string modelId = 15;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getModelIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(modelId_);
    }
    /**
     * <code>string modelId = 15;</code>
     */
    private void setModelId(
        java.lang.String value) {
      value.getClass();

      modelId_ = value;
    }
    /**
     * <code>string modelId = 15;</code>
     */
    private void clearModelId() {

      modelId_ = getDefaultInstance().getModelId();
    }
    /**
     * <code>string modelId = 15;</code>
     */
    private void setModelIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      modelId_ = value.toStringUtf8();
    }

    public static final int POSTER_FIELD_NUMBER = 16;
    private java.lang.String poster_;
    /**
     * <code>string poster = 16;</code>
     */
    @java.lang.Override
    public java.lang.String getPoster() {
      return poster_;
    }
    /**
     * <code>string poster = 16;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPosterBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(poster_);
    }
    /**
     * <code>string poster = 16;</code>
     */
    private void setPoster(
        java.lang.String value) {
      value.getClass();

      poster_ = value;
    }
    /**
     * <code>string poster = 16;</code>
     */
    private void clearPoster() {

      poster_ = getDefaultInstance().getPoster();
    }
    /**
     * <code>string poster = 16;</code>
     */
    private void setPosterBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      poster_ = value.toStringUtf8();
    }

    public static final int DESCRIPTION_FIELD_NUMBER = 17;
    private java.lang.String description_;
    /**
     * <code>string description = 17;</code>
     */
    @java.lang.Override
    public java.lang.String getDescription() {
      return description_;
    }
    /**
     * <code>string description = 17;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDescriptionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(description_);
    }
    /**
     * <code>string description = 17;</code>
     */
    private void setDescription(
        java.lang.String value) {
      value.getClass();

      description_ = value;
    }
    /**
     * <code>string description = 17;</code>
     */
    private void clearDescription() {

      description_ = getDefaultInstance().getDescription();
    }
    /**
     * <code>string description = 17;</code>
     */
    private void setDescriptionBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      description_ = value.toStringUtf8();
    }

    public static final int SHAREURL_FIELD_NUMBER = 18;
    private java.lang.String shareUrl_;
    /**
     * <code>string shareUrl = 18;</code>
     */
    @java.lang.Override
    public java.lang.String getShareUrl() {
      return shareUrl_;
    }
    /**
     * <code>string shareUrl = 18;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getShareUrlBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(shareUrl_);
    }
    /**
     * <code>string shareUrl = 18;</code>
     */
    private void setShareUrl(
        java.lang.String value) {
      value.getClass();

      shareUrl_ = value;
    }
    /**
     * <code>string shareUrl = 18;</code>
     */
    private void clearShareUrl() {

      shareUrl_ = getDefaultInstance().getShareUrl();
    }
    /**
     * <code>string shareUrl = 18;</code>
     */
    private void setShareUrlBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      shareUrl_ = value.toStringUtf8();
    }

    public static final int CMCCACTIVEID_FIELD_NUMBER = 19;
    private java.lang.String cmccActiveId_;
    /**
     * <code>string cmccActiveId = 19;</code>
     */
    @java.lang.Override
    public java.lang.String getCmccActiveId() {
      return cmccActiveId_;
    }
    /**
     * <code>string cmccActiveId = 19;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCmccActiveIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(cmccActiveId_);
    }
    /**
     * <code>string cmccActiveId = 19;</code>
     */
    private void setCmccActiveId(
        java.lang.String value) {
      value.getClass();

      cmccActiveId_ = value;
    }
    /**
     * <code>string cmccActiveId = 19;</code>
     */
    private void clearCmccActiveId() {

      cmccActiveId_ = getDefaultInstance().getCmccActiveId();
    }
    /**
     * <code>string cmccActiveId = 19;</code>
     */
    private void setCmccActiveIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      cmccActiveId_ = value.toStringUtf8();
    }

    public static VideoRecord parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static VideoRecord parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static VideoRecord parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static VideoRecord parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static VideoRecord parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static VideoRecord parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static VideoRecord parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static VideoRecord parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static VideoRecord parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static VideoRecord parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static VideoRecord parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static VideoRecord parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(VideoRecord prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code VideoRecordList.VideoRecord}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          VideoRecord, Builder> implements
        VideoRecordOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string contentId = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getContentId() {
        return instance.getContentId();
      }
      /**
       * <code>string contentId = 1;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getContentIdBytes() {
        return instance.getContentIdBytes();
      }
      /**
       * <code>string contentId = 1;</code>
       */
      public Builder setContentId(
          java.lang.String value) {
        copyOnWrite();
        instance.setContentId(value);
        return this;
      }
      /**
       * <code>string contentId = 1;</code>
       */
      public Builder clearContentId() {
        copyOnWrite();
        instance.clearContentId();
        return this;
      }
      /**
       * <code>string contentId = 1;</code>
       */
      public Builder setContentIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setContentIdBytes(value);
        return this;
      }

      /**
       * <code>string activeId = 2;</code>
       */
      @java.lang.Override
      public java.lang.String getActiveId() {
        return instance.getActiveId();
      }
      /**
       * <code>string activeId = 2;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getActiveIdBytes() {
        return instance.getActiveIdBytes();
      }
      /**
       * <code>string activeId = 2;</code>
       */
      public Builder setActiveId(
          java.lang.String value) {
        copyOnWrite();
        instance.setActiveId(value);
        return this;
      }
      /**
       * <code>string activeId = 2;</code>
       */
      public Builder clearActiveId() {
        copyOnWrite();
        instance.clearActiveId();
        return this;
      }
      /**
       * <code>string activeId = 2;</code>
       */
      public Builder setActiveIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setActiveIdBytes(value);
        return this;
      }

      /**
       * <code>string title = 3;</code>
       */
      @java.lang.Override
      public java.lang.String getTitle() {
        return instance.getTitle();
      }
      /**
       * <code>string title = 3;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getTitleBytes() {
        return instance.getTitleBytes();
      }
      /**
       * <code>string title = 3;</code>
       */
      public Builder setTitle(
          java.lang.String value) {
        copyOnWrite();
        instance.setTitle(value);
        return this;
      }
      /**
       * <code>string title = 3;</code>
       */
      public Builder clearTitle() {
        copyOnWrite();
        instance.clearTitle();
        return this;
      }
      /**
       * <code>string title = 3;</code>
       */
      public Builder setTitleBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTitleBytes(value);
        return this;
      }

      /**
       * <code>string time = 4;</code>
       */
      @java.lang.Override
      public java.lang.String getTime() {
        return instance.getTime();
      }
      /**
       * <code>string time = 4;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getTimeBytes() {
        return instance.getTimeBytes();
      }
      /**
       * <code>string time = 4;</code>
       */
      public Builder setTime(
          java.lang.String value) {
        copyOnWrite();
        instance.setTime(value);
        return this;
      }
      /**
       * <code>string time = 4;</code>
       */
      public Builder clearTime() {
        copyOnWrite();
        instance.clearTime();
        return this;
      }
      /**
       * <code>string time = 4;</code>
       */
      public Builder setTimeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTimeBytes(value);
        return this;
      }

      /**
       * <code>string counts = 5;</code>
       */
      @java.lang.Override
      public java.lang.String getCounts() {
        return instance.getCounts();
      }
      /**
       * <code>string counts = 5;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCountsBytes() {
        return instance.getCountsBytes();
      }
      /**
       * <code>string counts = 5;</code>
       */
      public Builder setCounts(
          java.lang.String value) {
        copyOnWrite();
        instance.setCounts(value);
        return this;
      }
      /**
       * <code>string counts = 5;</code>
       */
      public Builder clearCounts() {
        copyOnWrite();
        instance.clearCounts();
        return this;
      }
      /**
       * <code>string counts = 5;</code>
       */
      public Builder setCountsBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCountsBytes(value);
        return this;
      }

      /**
       * <code>string actor = 6;</code>
       */
      @java.lang.Override
      public java.lang.String getActor() {
        return instance.getActor();
      }
      /**
       * <code>string actor = 6;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getActorBytes() {
        return instance.getActorBytes();
      }
      /**
       * <code>string actor = 6;</code>
       */
      public Builder setActor(
          java.lang.String value) {
        copyOnWrite();
        instance.setActor(value);
        return this;
      }
      /**
       * <code>string actor = 6;</code>
       */
      public Builder clearActor() {
        copyOnWrite();
        instance.clearActor();
        return this;
      }
      /**
       * <code>string actor = 6;</code>
       */
      public Builder setActorBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setActorBytes(value);
        return this;
      }

      /**
       * <code>string sid = 7;</code>
       */
      @java.lang.Override
      public java.lang.String getSid() {
        return instance.getSid();
      }
      /**
       * <code>string sid = 7;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getSidBytes() {
        return instance.getSidBytes();
      }
      /**
       * <code>string sid = 7;</code>
       */
      public Builder setSid(
          java.lang.String value) {
        copyOnWrite();
        instance.setSid(value);
        return this;
      }
      /**
       * <code>string sid = 7;</code>
       */
      public Builder clearSid() {
        copyOnWrite();
        instance.clearSid();
        return this;
      }
      /**
       * <code>string sid = 7;</code>
       */
      public Builder setSidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSidBytes(value);
        return this;
      }

      /**
       * <code>string albumId = 8;</code>
       */
      @java.lang.Override
      public java.lang.String getAlbumId() {
        return instance.getAlbumId();
      }
      /**
       * <code>string albumId = 8;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAlbumIdBytes() {
        return instance.getAlbumIdBytes();
      }
      /**
       * <code>string albumId = 8;</code>
       */
      public Builder setAlbumId(
          java.lang.String value) {
        copyOnWrite();
        instance.setAlbumId(value);
        return this;
      }
      /**
       * <code>string albumId = 8;</code>
       */
      public Builder clearAlbumId() {
        copyOnWrite();
        instance.clearAlbumId();
        return this;
      }
      /**
       * <code>string albumId = 8;</code>
       */
      public Builder setAlbumIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAlbumIdBytes(value);
        return this;
      }

      /**
       * <code>string albumName = 9;</code>
       */
      @java.lang.Override
      public java.lang.String getAlbumName() {
        return instance.getAlbumName();
      }
      /**
       * <code>string albumName = 9;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAlbumNameBytes() {
        return instance.getAlbumNameBytes();
      }
      /**
       * <code>string albumName = 9;</code>
       */
      public Builder setAlbumName(
          java.lang.String value) {
        copyOnWrite();
        instance.setAlbumName(value);
        return this;
      }
      /**
       * <code>string albumName = 9;</code>
       */
      public Builder clearAlbumName() {
        copyOnWrite();
        instance.clearAlbumName();
        return this;
      }
      /**
       * <code>string albumName = 9;</code>
       */
      public Builder setAlbumNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAlbumNameBytes(value);
        return this;
      }

      /**
       * <code>string albumImg = 10;</code>
       */
      @java.lang.Override
      public java.lang.String getAlbumImg() {
        return instance.getAlbumImg();
      }
      /**
       * <code>string albumImg = 10;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAlbumImgBytes() {
        return instance.getAlbumImgBytes();
      }
      /**
       * <code>string albumImg = 10;</code>
       */
      public Builder setAlbumImg(
          java.lang.String value) {
        copyOnWrite();
        instance.setAlbumImg(value);
        return this;
      }
      /**
       * <code>string albumImg = 10;</code>
       */
      public Builder clearAlbumImg() {
        copyOnWrite();
        instance.clearAlbumImg();
        return this;
      }
      /**
       * <code>string albumImg = 10;</code>
       */
      public Builder setAlbumImgBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAlbumImgBytes(value);
        return this;
      }

      /**
       * <code>string channelName = 11;</code>
       */
      @java.lang.Override
      public java.lang.String getChannelName() {
        return instance.getChannelName();
      }
      /**
       * <code>string channelName = 11;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getChannelNameBytes() {
        return instance.getChannelNameBytes();
      }
      /**
       * <code>string channelName = 11;</code>
       */
      public Builder setChannelName(
          java.lang.String value) {
        copyOnWrite();
        instance.setChannelName(value);
        return this;
      }
      /**
       * <code>string channelName = 11;</code>
       */
      public Builder clearChannelName() {
        copyOnWrite();
        instance.clearChannelName();
        return this;
      }
      /**
       * <code>string channelName = 11;</code>
       */
      public Builder setChannelNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setChannelNameBytes(value);
        return this;
      }

      /**
       * <code>string schedule = 12;</code>
       */
      @java.lang.Override
      public java.lang.String getSchedule() {
        return instance.getSchedule();
      }
      /**
       * <code>string schedule = 12;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getScheduleBytes() {
        return instance.getScheduleBytes();
      }
      /**
       * <code>string schedule = 12;</code>
       */
      public Builder setSchedule(
          java.lang.String value) {
        copyOnWrite();
        instance.setSchedule(value);
        return this;
      }
      /**
       * <code>string schedule = 12;</code>
       */
      public Builder clearSchedule() {
        copyOnWrite();
        instance.clearSchedule();
        return this;
      }
      /**
       * <code>string schedule = 12;</code>
       */
      public Builder setScheduleBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setScheduleBytes(value);
        return this;
      }

      /**
       * <code>string recent = 13;</code>
       */
      @java.lang.Override
      public java.lang.String getRecent() {
        return instance.getRecent();
      }
      /**
       * <code>string recent = 13;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getRecentBytes() {
        return instance.getRecentBytes();
      }
      /**
       * <code>string recent = 13;</code>
       */
      public Builder setRecent(
          java.lang.String value) {
        copyOnWrite();
        instance.setRecent(value);
        return this;
      }
      /**
       * <code>string recent = 13;</code>
       */
      public Builder clearRecent() {
        copyOnWrite();
        instance.clearRecent();
        return this;
      }
      /**
       * <code>string recent = 13;</code>
       */
      public Builder setRecentBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRecentBytes(value);
        return this;
      }

      /**
       * <code>string siteId = 14;</code>
       */
      @java.lang.Override
      public java.lang.String getSiteId() {
        return instance.getSiteId();
      }
      /**
       * <code>string siteId = 14;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getSiteIdBytes() {
        return instance.getSiteIdBytes();
      }
      /**
       * <code>string siteId = 14;</code>
       */
      public Builder setSiteId(
          java.lang.String value) {
        copyOnWrite();
        instance.setSiteId(value);
        return this;
      }
      /**
       * <code>string siteId = 14;</code>
       */
      public Builder clearSiteId() {
        copyOnWrite();
        instance.clearSiteId();
        return this;
      }
      /**
       * <code>string siteId = 14;</code>
       */
      public Builder setSiteIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSiteIdBytes(value);
        return this;
      }

      /**
       * <code>string modelId = 15;</code>
       */
      @java.lang.Override
      public java.lang.String getModelId() {
        return instance.getModelId();
      }
      /**
       * <code>string modelId = 15;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getModelIdBytes() {
        return instance.getModelIdBytes();
      }
      /**
       * <code>string modelId = 15;</code>
       */
      public Builder setModelId(
          java.lang.String value) {
        copyOnWrite();
        instance.setModelId(value);
        return this;
      }
      /**
       * <code>string modelId = 15;</code>
       */
      public Builder clearModelId() {
        copyOnWrite();
        instance.clearModelId();
        return this;
      }
      /**
       * <code>string modelId = 15;</code>
       */
      public Builder setModelIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setModelIdBytes(value);
        return this;
      }

      /**
       * <code>string poster = 16;</code>
       */
      @java.lang.Override
      public java.lang.String getPoster() {
        return instance.getPoster();
      }
      /**
       * <code>string poster = 16;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getPosterBytes() {
        return instance.getPosterBytes();
      }
      /**
       * <code>string poster = 16;</code>
       */
      public Builder setPoster(
          java.lang.String value) {
        copyOnWrite();
        instance.setPoster(value);
        return this;
      }
      /**
       * <code>string poster = 16;</code>
       */
      public Builder clearPoster() {
        copyOnWrite();
        instance.clearPoster();
        return this;
      }
      /**
       * <code>string poster = 16;</code>
       */
      public Builder setPosterBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPosterBytes(value);
        return this;
      }

      /**
       * <code>string description = 17;</code>
       */
      @java.lang.Override
      public java.lang.String getDescription() {
        return instance.getDescription();
      }
      /**
       * <code>string description = 17;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getDescriptionBytes() {
        return instance.getDescriptionBytes();
      }
      /**
       * <code>string description = 17;</code>
       */
      public Builder setDescription(
          java.lang.String value) {
        copyOnWrite();
        instance.setDescription(value);
        return this;
      }
      /**
       * <code>string description = 17;</code>
       */
      public Builder clearDescription() {
        copyOnWrite();
        instance.clearDescription();
        return this;
      }
      /**
       * <code>string description = 17;</code>
       */
      public Builder setDescriptionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDescriptionBytes(value);
        return this;
      }

      /**
       * <code>string shareUrl = 18;</code>
       */
      @java.lang.Override
      public java.lang.String getShareUrl() {
        return instance.getShareUrl();
      }
      /**
       * <code>string shareUrl = 18;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getShareUrlBytes() {
        return instance.getShareUrlBytes();
      }
      /**
       * <code>string shareUrl = 18;</code>
       */
      public Builder setShareUrl(
          java.lang.String value) {
        copyOnWrite();
        instance.setShareUrl(value);
        return this;
      }
      /**
       * <code>string shareUrl = 18;</code>
       */
      public Builder clearShareUrl() {
        copyOnWrite();
        instance.clearShareUrl();
        return this;
      }
      /**
       * <code>string shareUrl = 18;</code>
       */
      public Builder setShareUrlBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setShareUrlBytes(value);
        return this;
      }

      /**
       * <code>string cmccActiveId = 19;</code>
       */
      @java.lang.Override
      public java.lang.String getCmccActiveId() {
        return instance.getCmccActiveId();
      }
      /**
       * <code>string cmccActiveId = 19;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCmccActiveIdBytes() {
        return instance.getCmccActiveIdBytes();
      }
      /**
       * <code>string cmccActiveId = 19;</code>
       */
      public Builder setCmccActiveId(
          java.lang.String value) {
        copyOnWrite();
        instance.setCmccActiveId(value);
        return this;
      }
      /**
       * <code>string cmccActiveId = 19;</code>
       */
      public Builder clearCmccActiveId() {
        copyOnWrite();
        instance.clearCmccActiveId();
        return this;
      }
      /**
       * <code>string cmccActiveId = 19;</code>
       */
      public Builder setCmccActiveIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCmccActiveIdBytes(value);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new VideoRecord();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "contentId_",
              "activeId_",
              "title_",
              "time_",
              "counts_",
              "actor_",
              "sid_",
              "albumId_",
              "albumName_",
              "albumImg_",
              "channelName_",
              "schedule_",
              "recent_",
              "siteId_",
              "modelId_",
              "poster_",
              "description_",
              "shareUrl_",
              "cmccActiveId_",
            };
            java.lang.String info =
                "\u0000\u0013\u0000\u0000\u0001\u0013\u0013\u0000\u0000\u0000\u0001\u0208\u0002" +
                "\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u0208" +
                "\n\u0208\u000b\u0208\f\u0208\r\u0208\u000e\u0208\u000f\u0208\u0010\u0208\u0011\u0208" +
                "\u0012\u0208\u0013\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<VideoRecord> parser = PARSER;
          if (parser == null) {
            synchronized (VideoRecord.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<VideoRecord>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final VideoRecord DEFAULT_INSTANCE;
    static {
      VideoRecord defaultInstance = new VideoRecord();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
          VideoRecord.class, defaultInstance);
    }

    public static VideoRecord getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<VideoRecord> PARSER;

    public static com.google.protobuf.Parser<VideoRecord> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


  public static final int RECORDLIST_FIELD_NUMBER = 1;
  private Internal.ProtobufList<VideoRecord> recordList_;
  /**
   * <code>repeated VideoRecord recordList = 1;</code>
   */
  @java.lang.Override
  public java.util.List<VideoRecord> getRecordListList() {
    return recordList_;
  }
  /**
   * <code>repeated VideoRecord recordList = 1;</code>
   */
  public java.util.List<? extends VideoRecordOrBuilder>
      getRecordListOrBuilderList() {
    return recordList_;
  }
  /**
   * <code>repeated VideoRecord recordList = 1;</code>
   */
  @java.lang.Override
  public int getRecordListCount() {
    return recordList_.size();
  }
  /**
   * <code>repeated VideoRecord recordList = 1;</code>
   */
  @java.lang.Override
  public VideoRecord getRecordList(int index) {
    return recordList_.get(index);
  }
  /**
   * <code>repeated VideoRecord recordList = 1;</code>
   */
  public VideoRecordOrBuilder getRecordListOrBuilder(
      int index) {
    return recordList_.get(index);
  }
  private void ensureRecordListIsMutable() {
    Internal.ProtobufList<VideoRecord> tmp = recordList_;
    if (!tmp.isModifiable()) {
      recordList_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  /**
   * <code>repeated VideoRecord recordList = 1;</code>
   */
  private void setRecordList(
      int index, VideoRecord value) {
    value.getClass();
  ensureRecordListIsMutable();
    recordList_.set(index, value);
  }
  /**
   * <code>repeated VideoRecord recordList = 1;</code>
   */
  private void addRecordList(VideoRecord value) {
    value.getClass();
  ensureRecordListIsMutable();
    recordList_.add(value);
  }
  /**
   * <code>repeated VideoRecord recordList = 1;</code>
   */
  private void addRecordList(
      int index, VideoRecord value) {
    value.getClass();
  ensureRecordListIsMutable();
    recordList_.add(index, value);
  }
  /**
   * <code>repeated VideoRecord recordList = 1;</code>
   */
  private void addAllRecordList(
      Iterable<? extends VideoRecord> values) {
    ensureRecordListIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, recordList_);
  }
  /**
   * <code>repeated VideoRecord recordList = 1;</code>
   */
  private void clearRecordList() {
    recordList_ = emptyProtobufList();
  }
  /**
   * <code>repeated VideoRecord recordList = 1;</code>
   */
  private void removeRecordList(
      int index) {
    ensureRecordListIsMutable();
    recordList_.remove(index);
  }

  public static VideoRecordList parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static VideoRecordList parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static VideoRecordList parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static VideoRecordList parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static VideoRecordList parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static VideoRecordList parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static VideoRecordList parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static VideoRecordList parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static VideoRecordList parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static VideoRecordList parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static VideoRecordList parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static VideoRecordList parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(VideoRecordList prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code VideoRecordList}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        VideoRecordList, Builder> implements
      VideoRecordListOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>repeated VideoRecord recordList = 1;</code>
     */
    @java.lang.Override
    public java.util.List<VideoRecord> getRecordListList() {
      return java.util.Collections.unmodifiableList(
          instance.getRecordListList());
    }
    /**
     * <code>repeated VideoRecord recordList = 1;</code>
     */
    @java.lang.Override
    public int getRecordListCount() {
      return instance.getRecordListCount();
    }/**
     * <code>repeated VideoRecord recordList = 1;</code>
     */
    @java.lang.Override
    public VideoRecord getRecordList(int index) {
      return instance.getRecordList(index);
    }
    /**
     * <code>repeated VideoRecord recordList = 1;</code>
     */
    public Builder setRecordList(
        int index, VideoRecord value) {
      copyOnWrite();
      instance.setRecordList(index, value);
      return this;
    }
    /**
     * <code>repeated VideoRecord recordList = 1;</code>
     */
    public Builder setRecordList(
        int index, VideoRecord.Builder builderForValue) {
      copyOnWrite();
      instance.setRecordList(index,
          builderForValue.build());
      return this;
    }
    /**
     * <code>repeated VideoRecord recordList = 1;</code>
     */
    public Builder addRecordList(VideoRecord value) {
      copyOnWrite();
      instance.addRecordList(value);
      return this;
    }
    /**
     * <code>repeated VideoRecord recordList = 1;</code>
     */
    public Builder addRecordList(
        int index, VideoRecord value) {
      copyOnWrite();
      instance.addRecordList(index, value);
      return this;
    }
    /**
     * <code>repeated VideoRecord recordList = 1;</code>
     */
    public Builder addRecordList(
        VideoRecord.Builder builderForValue) {
      copyOnWrite();
      instance.addRecordList(builderForValue.build());
      return this;
    }
    /**
     * <code>repeated VideoRecord recordList = 1;</code>
     */
    public Builder addRecordList(
        int index, VideoRecord.Builder builderForValue) {
      copyOnWrite();
      instance.addRecordList(index,
          builderForValue.build());
      return this;
    }
    /**
     * <code>repeated VideoRecord recordList = 1;</code>
     */
    public Builder addAllRecordList(
        Iterable<? extends VideoRecord> values) {
      copyOnWrite();
      instance.addAllRecordList(values);
      return this;
    }
    /**
     * <code>repeated VideoRecord recordList = 1;</code>
     */
    public Builder clearRecordList() {
      copyOnWrite();
      instance.clearRecordList();
      return this;
    }
    /**
     * <code>repeated VideoRecord recordList = 1;</code>
     */
    public Builder removeRecordList(
        int index) {
      copyOnWrite();
      instance.removeRecordList(index);
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new VideoRecordList();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "recordList_",
            VideoRecord.class,
          };
          java.lang.String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<VideoRecordList> parser = PARSER;
        if (parser == null) {
          synchronized (VideoRecordList.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<VideoRecordList>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final VideoRecordList DEFAULT_INSTANCE;
  static {
    VideoRecordList defaultInstance = new VideoRecordList();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
        VideoRecordList.class, defaultInstance);
  }

  public static VideoRecordList getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<VideoRecordList> PARSER;

  public static com.google.protobuf.Parser<VideoRecordList> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
