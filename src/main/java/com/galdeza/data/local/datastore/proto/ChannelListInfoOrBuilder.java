/*
 * Read-only accessors for a protobuf-lite message's repeated ChannelListInfo.ChannelInfo entries,
 * returning the whole list, one entry by index, or the entry count.
 */
package com.galdeza.data.local.datastore.proto;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ChannelListInfoOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.galdeza.data.local.datastore.proto.ChannelListInfo)
    MessageLiteOrBuilder {

  List<ChannelListInfo.ChannelInfo> 
      getChannelListList();
  ChannelListInfo.ChannelInfo getChannelList(int index);
  int getChannelListCount();
}
