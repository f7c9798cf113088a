/*
 * Non-instantiable holder whose registerAllExtensions does nothing, so any registry, even null,
 * passes without error.
 */
package com.galdeza.data.local.datastore.proto;

import com.google.protobuf.ExtensionRegistryLite;

public final class ChannelListInfoOuterClass {
  private ChannelListInfoOuterClass() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
