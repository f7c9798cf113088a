/*
 * Read access to the repeated verifyUsers field, shared by the message and its Builder so callers
 * can read entries from either. The message returns its own list, while the Builder wraps its list
 * as unmodifiable.
 */
package com.galdeza.data.local.datastore.proto;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Valid indexes for getVerifyUsers run from 0 to getVerifyUsersCount() minus 1, because both
 * implementers pass the index straight to the backing list.
 */
public interface RealNameCertificationUsersOrBuilder extends
        // @@protoc_insertion_point(interface_extends:RealNameCertificationUsers)
        MessageLiteOrBuilder {

    /**
     * <code>repeated .RealNameCertificationUser verifyUsers = 1;</code>
     */
    List<RealNameCertificationUsers.RealNameCertificationUser>
    getVerifyUsersList();
    /**
     * <code>repeated .RealNameCertificationUser verifyUsers = 1;</code>
     */
    RealNameCertificationUsers.RealNameCertificationUser getVerifyUsers(int index);
    /**
     * <code>repeated .RealNameCertificationUser verifyUsers = 1;</code>
     */
    int getVerifyUsersCount();
}
