package com.galdeza.data.local.datastore.proto;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read-only view shared by the message and its Builder; the list getter may return the message's
 * internal list, so callers must not modify it, and indexes outside the count throw.
 */
public interface UserAuthedIdentityListOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     * 已认证用户身份列表
     * </pre>
     *
     * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
     */
    List<UserAuthedIdentityList.UserAuthedIdentity>
    getUserAuthedIdentityList();
    /**
     * <pre>
     * 已认证用户身份列表
     * </pre>
     *
     * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
     */
    UserAuthedIdentityList.UserAuthedIdentity getUserAuthedIdentity(int index);
    /**
     * <pre>
     * 已认证用户身份列表
     * </pre>
     *
     * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
     */
    int getUserAuthedIdentityCount();
}
