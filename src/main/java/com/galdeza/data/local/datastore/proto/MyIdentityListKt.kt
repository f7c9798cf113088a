/*
 * Provides a Kotlin builder DSL for the MyIdentityList message and its two nested levels,
 * UserAuthedIdentity and AuthedIdentity. Each level has a Dsl class wrapping that message's
 * builder. Its properties and list extension functions write straight through to the builder, and
 * _build turns the result into an immutable message. The top-level functions call _create with
 * either a fresh builder or a toBuilder() copy, run the caller's block with the Dsl as receiver,
 * and then call _build, so every change must happen inside the block. Nested entries are built by
 * their own initializer functions and then added to the parent's list.
 */
package com.galdeza.data.local.datastore.proto

object MyIdentityListKt {
  /**
   * Receiver of the myIdentityList and copy blocks. It holds one builder for its whole life, so
   * every change made in a block builds up on it until _build runs. The private constructor leaves
   * _create as the only way to get an instance.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: MyIdentityList.Builder
  ) {
    companion object {
      /**
       * PublishedApi lets the public inline builder functions call this internal factory once they
       * are inlined into callers. JvmSynthetic hides it from Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: MyIdentityList.Builder): Dsl = Dsl(builder)
    }

    /**
     * Calls build() on the shared builder. The returned message is not affected by any later
     * mutation of that builder.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): MyIdentityList = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    class UserAuthedIdentityProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
      * Each read wraps the builder's current repeated field in a new DslList.
      * UserAuthedIdentityProxy in the type keeps this field's add, set and clear extensions from
      * applying to any other list field. Changes must go through those extensions so that they
      * reach the builder.
      */
     val userAuthedIdentity: com.google.protobuf.kotlin.DslList<MyIdentityList.UserAuthedIdentity, UserAuthedIdentityProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getUserAuthedIdentityList()
      )
    /**
     * @param value The userAuthedIdentity to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addUserAuthedIdentity")
    fun com.google.protobuf.kotlin.DslList<MyIdentityList.UserAuthedIdentity, UserAuthedIdentityProxy>.add(value: MyIdentityList.UserAuthedIdentity) {
      // Appends to the end of the builder's list. The DslList receiver only selects this overload;
      // its own contents are not touched.
      _builder.addUserAuthedIdentity(value)
    }
    /**
     * @param value The userAuthedIdentity to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignUserAuthedIdentity")
    inline operator fun com.google.protobuf.kotlin.DslList<MyIdentityList.UserAuthedIdentity, UserAuthedIdentityProxy>.plusAssign(value: MyIdentityList.UserAuthedIdentity) {
      // Lets `userAuthedIdentity += entry` compile to a single append, exactly like add.
      add(value)
    }/**
     * @param values The userAuthedIdentity to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllUserAuthedIdentity")
    fun com.google.protobuf.kotlin.DslList<MyIdentityList.UserAuthedIdentity, UserAuthedIdentityProxy>.addAll(values: Iterable<MyIdentityList.UserAuthedIdentity>) {
      // Appends every element of values in iteration order. An empty iterable leaves the list
      // unchanged.
      _builder.addAllUserAuthedIdentity(values)
    }
    /**
     * @param values The userAuthedIdentity to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllUserAuthedIdentity")
    inline operator fun com.google.protobuf.kotlin.DslList<MyIdentityList.UserAuthedIdentity, UserAuthedIdentityProxy>.plusAssign(values: Iterable<MyIdentityList.UserAuthedIdentity>) {
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The userAuthedIdentity to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setUserAuthedIdentity")
    operator fun com.google.protobuf.kotlin.DslList<MyIdentityList.UserAuthedIdentity, UserAuthedIdentityProxy>.set(index: Int, value: MyIdentityList.UserAuthedIdentity) {
      // Replaces the entry at an existing position, so index must lie in 0 until the current size.
      // For example, on a two-entry list index 2 is out of range, and add is needed instead.
      _builder.setUserAuthedIdentity(index, value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearUserAuthedIdentity")
    fun com.google.protobuf.kotlin.DslList<MyIdentityList.UserAuthedIdentity, UserAuthedIdentityProxy>.clear() {
      // Removes all entries from the field. In a copy block, calling this before adding replaces
      // the copied list instead of appending to it.
      _builder.clearUserAuthedIdentity()
    }}
  /**
   * Builds one standalone UserAuthedIdentity from an empty builder, ready to add to the outer
   * list. The hyphen in the JVM name makes it uncallable from Java source.
   */
  @kotlin.jvm.JvmName("-initializeuserAuthedIdentity")
  inline fun userAuthedIdentity(block: MyIdentityListKt.UserAuthedIdentityKt.Dsl.() -> Unit): MyIdentityList.UserAuthedIdentity =
    MyIdentityListKt.UserAuthedIdentityKt.Dsl._create(MyIdentityList.UserAuthedIdentity.newBuilder()).apply { block() }._build()
  object UserAuthedIdentityKt {
    // Same write-through pattern as the outer Dsl, but over a UserAuthedIdentity builder that
    // holds vsid and a nested authedIdentity list.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val _builder: MyIdentityList.UserAuthedIdentity.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: MyIdentityList.UserAuthedIdentity.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): MyIdentityList.UserAuthedIdentity = _builder.build()

      /**
       * <pre>
       * 用户vsid
       * </pre>
       */
      var vsid: kotlin.String
        /**
         * Reads the builder's current value. It reflects earlier assignments in the same block
         * and, inside copy, the copied message's value.
         */
        @JvmName("getVsid")
        get() = _builder.getVsid()
        @JvmName("setVsid")
        set(value) {
          // Writes directly to the builder, so a later assignment in the same block overwrites an
          // earlier one.
          _builder.setVsid(value)
        }
      /**
       * <pre>
       * 用户vsid
       * </pre>
       */
      fun clearVsid() {
        // Resets vsid to the field's default rather than to the last assigned value.
        _builder.clearVsid()
      }

      /**
       * An uninstantiable, behaviorless type to represent the field in
       * generics.
       */
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      class AuthedIdentityProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
       /**
        * As with the outer list property, each read returns a fresh DslList over the builder's
        * list. AuthedIdentityProxy scopes the extensions below to this field only.
        */
       val authedIdentity: com.google.protobuf.kotlin.DslList<MyIdentityList.UserAuthedIdentity.AuthedIdentity, AuthedIdentityProxy>
        @kotlin.jvm.JvmSynthetic
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getAuthedIdentityList()
        )
      /**
       * @param value The authedIdentity to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addAuthedIdentity")
      fun com.google.protobuf.kotlin.DslList<MyIdentityList.UserAuthedIdentity.AuthedIdentity, AuthedIdentityProxy>.add(value: MyIdentityList.UserAuthedIdentity.AuthedIdentity) {
        _builder.addAuthedIdentity(value)
      }
      /**
       * @param value The authedIdentity to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignAuthedIdentity")
      inline operator fun com.google.protobuf.kotlin.DslList<MyIdentityList.UserAuthedIdentity.AuthedIdentity, AuthedIdentityProxy>.plusAssign(value: MyIdentityList.UserAuthedIdentity.AuthedIdentity) {
        add(value)
      }/**
       * @param values The authedIdentity to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addAllAuthedIdentity")
      fun com.google.protobuf.kotlin.DslList<MyIdentityList.UserAuthedIdentity.AuthedIdentity, AuthedIdentityProxy>.addAll(values: Iterable<MyIdentityList.UserAuthedIdentity.AuthedIdentity>) {
        _builder.addAllAuthedIdentity(values)
      }
      /**
       * @param values The authedIdentity to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignAllAuthedIdentity")
      inline operator fun com.google.protobuf.kotlin.DslList<MyIdentityList.UserAuthedIdentity.AuthedIdentity, AuthedIdentityProxy>.plusAssign(values: Iterable<MyIdentityList.UserAuthedIdentity.AuthedIdentity>) {
        addAll(values)
      }
      /**
       * @param index The index to set the value at.
       * @param value The authedIdentity to set.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("setAuthedIdentity")
      operator fun com.google.protobuf.kotlin.DslList<MyIdentityList.UserAuthedIdentity.AuthedIdentity, AuthedIdentityProxy>.set(index: Int, value: MyIdentityList.UserAuthedIdentity.AuthedIdentity) {
        // Same index rule as the outer set: only positions below the current size can be replaced.
        _builder.setAuthedIdentity(index, value)
      }
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("clearAuthedIdentity")
      fun com.google.protobuf.kotlin.DslList<MyIdentityList.UserAuthedIdentity.AuthedIdentity, AuthedIdentityProxy>.clear() {
        _builder.clearAuthedIdentity()
      }}
    // Builds a standalone AuthedIdentity to add to the authedIdentity list of a UserAuthedIdentity
    // being built.
    @kotlin.jvm.JvmName("-initializeauthedIdentity")
    inline fun authedIdentity(block: MyIdentityListKt.UserAuthedIdentityKt.AuthedIdentityKt.Dsl.() -> Unit): MyIdentityList.UserAuthedIdentity.AuthedIdentity =
      MyIdentityListKt.UserAuthedIdentityKt.AuthedIdentityKt.Dsl._create(MyIdentityList.UserAuthedIdentity.AuthedIdentity.newBuilder()).apply { block() }._build()
    object AuthedIdentityKt {
      // Innermost Dsl: five plain string fields with no nested lists, each read and written
      // directly on the AuthedIdentity builder.
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      class Dsl private constructor(
        private val _builder: MyIdentityList.UserAuthedIdentity.AuthedIdentity.Builder
      ) {
        companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: MyIdentityList.UserAuthedIdentity.AuthedIdentity.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): MyIdentityList.UserAuthedIdentity.AuthedIdentity = _builder.build()

        var identityId: kotlin.String
          @JvmName("getIdentityId")
          get() = _builder.getIdentityId()
          @JvmName("setIdentityId")
          set(value) {
            _builder.setIdentityId(value)
          }
        fun clearIdentityId() {
          _builder.clearIdentityId()
        }

        var name: kotlin.String
          @JvmName("getName")
          get() = _builder.getName()
          @JvmName("setName")
          set(value) {
            _builder.setName(value)
          }
        fun clearName() {
          _builder.clearName()
        }

        /**
         * <pre>
         * 头像
         * </pre>
         */
        var icon: kotlin.String
          @JvmName("getIcon")
          get() = _builder.getIcon()
          @JvmName("setIcon")
          set(value) {
            _builder.setIcon(value)
          }
        /**
         * <pre>
         * 头像
         * </pre>
         */
        fun clearIcon() {
          _builder.clearIcon()
        }

        /**
         * <pre>
         * 授权时间
         * </pre>
         */
        var authTime: kotlin.String
          /**
           * authTime is held as a plain string, so no time parsing or validation happens here.
           */
          @JvmName("getAuthTime")
          get() = _builder.getAuthTime()
          @JvmName("setAuthTime")
          set(value) {
            _builder.setAuthTime(value)
          }
        /**
         * <pre>
         * 授权时间
         * </pre>
         */
        fun clearAuthTime() {
          _builder.clearAuthTime()
        }

        /**
         * <pre>
         * 用户身份对应的用户特征
         * </pre>
         */
        var userStatus: kotlin.String
          @JvmName("getUserStatus")
          get() = _builder.getUserStatus()
          @JvmName("setUserStatus")
          set(value) {
            _builder.setUserStatus(value)
          }
        /**
         * <pre>
         * 用户身份对应的用户特征
         * </pre>
         */
        fun clearUserStatus() {
          // Like the other clear functions, this restores only this field's default and leaves the
          // other four fields as they are.
          _builder.clearUserStatus()
        }
      }
    }
  }
}
