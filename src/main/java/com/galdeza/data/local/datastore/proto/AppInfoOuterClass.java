/*
 * Static-only holder whose registerAllExtensions has an empty body, so the registry stays
 * unchanged.
 */
package com.galdeza.data.local.datastore.proto;

import com.google.protobuf.ExtensionRegistryLite;

public final class AppInfoOuterClass {
  private AppInfoOuterClass() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
