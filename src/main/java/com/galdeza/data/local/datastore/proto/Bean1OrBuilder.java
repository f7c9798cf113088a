package com.galdeza.data.local.datastore.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Shared read view of Bean1 and its builder; id reads 0 and name reads empty when unset.
 */
public interface Bean1OrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.galdeza.data.local.datastore.proto.Bean1)
    MessageLiteOrBuilder {

  /**
   * <code>int64 id = 1;</code>
   * @return The id.
   */
  long getId();

  /**
   * <code>string name = 2;</code>
   * @return The name.
   */
  String getName();
  /**
   * <code>string name = 2;</code>
   * @return The bytes for name.
   */
  ByteString
      getNameBytes();
}
