package com.galdeza.data.local.datastore.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read view shared by GoodsSearchHistory and its builder. The builder's getListList returns an
 * unmodifiable view, so change entries through the builder's set, add and clear methods.
 */
public interface GoodsSearchHistoryOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.galdeza.data.local.datastore.proto.GoodsSearchHistory)
    MessageLiteOrBuilder {

  /**
   * <code>repeated string list = 1;</code>
   * @return A list containing the list.
   */
  List<String>
      getListList();
  /**
   * <code>repeated string list = 1;</code>
   * @return The count of list.
   */
  int getListCount();
  /**
   * <code>repeated string list = 1;</code>
   * @param index The index of the element to return.
   * @return The list at the given index.
   */
  String getList(int index);
  /**
   * <code>repeated string list = 1;</code>
   * @param index The index of the value to return.
   * @return The bytes of the list at the given index.
   */
  ByteString
      getListBytes(int index);
}
