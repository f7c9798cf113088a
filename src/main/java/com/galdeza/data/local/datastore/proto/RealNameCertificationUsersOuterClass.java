/*
 * Extension-registration hook for this proto file; it adds nothing, so the registry stays
 * unchanged.
 */
package com.galdeza.data.local.datastore.proto;

import com.google.protobuf.ExtensionRegistryLite;

public final class RealNameCertificationUsersOuterClass {
    private RealNameCertificationUsersOuterClass() {}
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
