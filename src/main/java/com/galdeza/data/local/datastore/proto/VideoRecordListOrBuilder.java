package com.galdeza.data.local.datastore.proto;

public interface VideoRecordListOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.galdeza.data.local.datastore.proto.VideoRecordList)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>repeated VideoRecord recordList = 1;</code>
   */
  java.util.List<com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord>
      getRecordListList();
  /**
   * <code>repeated VideoRecord recordList = 1;</code>
   */
  com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord getRecordList(int index);
  /**
   * <code>repeated VideoRecord recordList = 1;</code>
   */
  int getRecordListCount();
}
