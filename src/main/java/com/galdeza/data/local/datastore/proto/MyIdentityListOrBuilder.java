/*
 * Read-only accessors for a protobuf-lite message's repeated MyIdentityList.UserAuthedIdentity
 * entries, so callers can fetch the whole list, one entry by index, or the count.
 */
package com.galdeza.data.local.datastore.proto;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface MyIdentityListOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.galdeza.data.local.datastore.proto.MyIdentityList)
    MessageLiteOrBuilder {

  List<MyIdentityList.UserAuthedIdentity> 
      getUserAuthedIdentityList();
  MyIdentityList.UserAuthedIdentity getUserAuthedIdentity(int index);
  int getUserAuthedIdentityCount();
}
