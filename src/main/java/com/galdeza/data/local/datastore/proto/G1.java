/*
 * Private constructor blocks instances; registerAllExtensions is empty and registers nothing.
 */
package com.galdeza.data.local.datastore.proto;

import com.google.protobuf.ExtensionRegistryLite;

public final class G1 {
  private G1() {
  }

  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
