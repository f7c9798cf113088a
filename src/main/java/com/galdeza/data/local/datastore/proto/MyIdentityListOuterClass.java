/*
 * Static holder that cannot be constructed; registering its extensions is a no-op.
 */
package com.galdeza.data.local.datastore.proto;

import com.google.protobuf.ExtensionRegistryLite;

public final class MyIdentityListOuterClass {
  private MyIdentityListOuterClass() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
