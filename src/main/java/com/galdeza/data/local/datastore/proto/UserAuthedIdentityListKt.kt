/*
 * Wraps the generated protobuf builders for a list of authenticated identities, and for each
 * identity in it, in Kotlin DSL classes. Each Dsl holds one builder. The order is fixed: `_create`
 * wraps the builder, the caller's block changes it through the properties and list extensions, and
 * `_build` turns it into an immutable message. The repeated field is shown as a `DslList` whose
 * add, set and clear extensions write straight to the outer builder.
 * `_initializeuserAuthedIdentity` builds a single element the same way, so it can then be added to
 * that list.
 */
package com.galdeza.data.local.datastore.proto

/**
 * Kotlin DSL builders for the UserAuthedIdentityList protocol buffer message
 * and its nested UserAuthedIdentity message.
 */
public object UserAuthedIdentityListKt {
  /**
   * Kotlin DSL builder for [UserAuthedIdentityList] protocol buffer message
   */
  @Suppress("NOTHING_TO_INLINE", "ReplaceSizeCheckWithIsNotEmpty", "ReplaceSizeZeroCheckWithIsEmpty")
  public class Dsl private constructor(
    private val _builder: com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.Builder): Dsl = Dsl(builder)
    }

    /**
     * Returns the immutable message built from the builder's current state; this Dsl still wraps
     * the same builder afterwards.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.galdeza.data.local.datastore.proto.UserAuthedIdentityList = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class UserAuthedIdentityProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    /**
     * <code>repeated .UserAuthedIdentity userAuthedIdentity</code>
     */
     public val userAuthedIdentity: com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.UserAuthedIdentity, UserAuthedIdentityProxy>
      /**
       * Each read wraps the builder's current element list in a new `DslList`. The
       * `UserAuthedIdentityProxy` type argument ties the extensions below to this field alone, and
       * changes go through those extensions rather than through the list object.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getUserAuthedIdentityList()
      )
    /**
     * <code>repeated .UserAuthedIdentity userAuthedIdentity</code>
     * @param value The userAuthedIdentity to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addUserAuthedIdentity")
    public fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.UserAuthedIdentity, UserAuthedIdentityProxy>.add(value: com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.UserAuthedIdentity) {
      // Appends to the end of the builder's repeated field; the receiver list only selects this
      // overload and is not itself changed.
      _builder.addUserAuthedIdentity(value)
    }
    /**
     * <code>repeated .UserAuthedIdentity userAuthedIdentity</code>
     * @param value The userAuthedIdentity to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignUserAuthedIdentity")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.UserAuthedIdentity, UserAuthedIdentityProxy>.plusAssign(value: com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.UserAuthedIdentity) {
      // Lets a block write `userAuthedIdentity += item`, sharing the single-element append path
      // with `add`.
      add(value)
    }
    /**
     * <code>repeated .UserAuthedIdentity userAuthedIdentity</code>
     * @param values The userAuthedIdentity to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllUserAuthedIdentity")
    public fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.UserAuthedIdentity, UserAuthedIdentityProxy>.addAll(values: Iterable<com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.UserAuthedIdentity>) {
      // Appends the elements in iteration order; an empty iterable leaves the field as it was.
      _builder.addAllUserAuthedIdentity(values)
    }
    /**
     * <code>repeated .UserAuthedIdentity userAuthedIdentity</code>
     * @param values The userAuthedIdentity to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllUserAuthedIdentity")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.UserAuthedIdentity, UserAuthedIdentityProxy>.plusAssign(values: Iterable<com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.UserAuthedIdentity>) {
      // Chosen for `+=` when the right side is an Iterable, so `userAuthedIdentity += listOf(a,
      // b)` appends both through `addAll`.
      addAll(values)
    }
    /**
     * <code>repeated .UserAuthedIdentity userAuthedIdentity</code>
     * @param index The index to set the value at.
     * @param value The userAuthedIdentity to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setUserAuthedIdentity")
    public operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.UserAuthedIdentity, UserAuthedIdentityProxy>.set(index: kotlin.Int, value: com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.UserAuthedIdentity) {
      // Replaces the element at an existing position, so the index must be below the current size.
      // With three elements, `set(3, x)` is out of range, and `add` is needed to append instead.
      _builder.setUserAuthedIdentity(index, value)
    }
    /**
     * <code>repeated .UserAuthedIdentity userAuthedIdentity</code>
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearUserAuthedIdentity")
    public fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.UserAuthedIdentity, UserAuthedIdentityProxy>.clear() {
      // Removes every element of the repeated field in the builder, not just those seen through
      // one `DslList` wrapper.
      _builder.clearUserAuthedIdentity()
    }
  }
  /**
   * Starts from an empty element builder, runs the block, and returns the built element. Inlining
   * means the block is not allocated as a lambda object.
   */
  @kotlin.jvm.JvmSynthetic
  public inline fun _initializeuserAuthedIdentity(block: com.galdeza.data.local.datastore.proto.UserAuthedIdentityListKt.UserAuthedIdentityKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.UserAuthedIdentity =
    com.galdeza.data.local.datastore.proto.UserAuthedIdentityListKt.UserAuthedIdentityKt.Dsl._create(com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.UserAuthedIdentity.newBuilder()).apply { block() }._build()
  public object UserAuthedIdentityKt {
    /**
     * Kotlin DSL builder for [UserAuthedIdentityList.UserAuthedIdentity] protocol buffer message
     */
    @Suppress("NOTHING_TO_INLINE", "ReplaceSizeCheckWithIsNotEmpty", "ReplaceSizeZeroCheckWithIsEmpty")
    public class Dsl private constructor(
      private val _builder: com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.UserAuthedIdentity.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.UserAuthedIdentity.Builder): Dsl = Dsl(builder)
      }

      /**
       * Produces the immutable identity message from whatever fields the block set.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.UserAuthedIdentity = _builder.build()

      /**
       * <code>string identityId</code>
       */
      public var identityId: kotlin.String
        /**
         * Reads the builder's current value; a field that was never set gives back the proto3
         * default.
         */
        @JvmName("getIdentityId")
        get() = _builder.getIdentityId()
        @JvmName("setIdentityId")
        set(value) {
          // Writes into the wrapped builder, so the value appears in the message only once
          // `_build` runs.
          _builder.setIdentityId(value)
        }
      /**
       * <code>string identityId</code>
       */
      public fun clearIdentityId() {
        // Resets the field to its default, so it is left out when the message is serialized.
        _builder.clearIdentityId()
      }

      /**
       * <code>string name</code>
       */
      public var name: kotlin.String
        @JvmName("getName")
        get() = _builder.getName()
        @JvmName("setName")
        set(value) {
          // Like the other fields here, the value is stored as given, with no checks.
          _builder.setName(value)
        }
      /**
       * <code>string name</code>
       */
      public fun clearName() {
        _builder.clearName()
      }

      /**
       * <code>string icon</code>
       */
      public var icon: kotlin.String
        @JvmName("getIcon")
        get() = _builder.getIcon()
        @JvmName("setIcon")
        set(value) {
          _builder.setIcon(value)
        }
      /**
       * <code>string icon</code>
       */
      public fun clearIcon() {
        _builder.clearIcon()
      }

      /**
       * <code>string authTime</code>
       */
      public var authTime: kotlin.String
        /**
         * `authTime` is held as plain text; nothing here parses it or checks that it is a time.
         */
        @JvmName("getAuthTime")
        get() = _builder.getAuthTime()
        @JvmName("setAuthTime")
        set(value) {
          _builder.setAuthTime(value)
        }
      /**
       * <code>string authTime</code>
       */
      public fun clearAuthTime() {
        _builder.clearAuthTime()
      }

      /**
       * <code>string userStatus</code>
       */
      public var userStatus: kotlin.String
        /**
         * `userStatus` is also free text, not an enum, so any string is accepted.
         */
        @JvmName("getUserStatus")
        get() = _builder.getUserStatus()
        @JvmName("setUserStatus")
        set(value) {
          _builder.setUserStatus(value)
        }
      /**
       * <code>string userStatus</code>
       */
      public fun clearUserStatus() {
        // Resets only `userStatus`; the other identity fields keep their values.
        _builder.clearUserStatus()
      }
    }
  }
}
