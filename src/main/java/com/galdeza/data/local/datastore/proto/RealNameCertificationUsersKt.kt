/*
 * Builds RealNameCertificationUsers messages and their nested RealNameCertificationUser entries
 * through Kotlin lambda blocks. Each Dsl wraps one mutable protobuf builder. _create wraps the
 * builder, the caller's block reads and writes fields through Dsl members that forward every get,
 * set and clear straight to that builder, and _build then produces the message. The outer Dsl
 * exposes the repeated verifyUsers field as a DslList, while the nested Dsl maps each scalar field
 * of an entry one-to-one.
 */
package com.galdeza.data.local.datastore.proto

object RealNameCertificationUsersKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: RealNameCertificationUsers.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: RealNameCertificationUsers.Builder): Dsl = Dsl(builder)
    }

    /**
     * Turns the builder's current state into the message; fields the block never touched keep the
     * builder's defaults, or the source message's values when started from toBuilder().
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): RealNameCertificationUsers = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    class VerifyUsersProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
      * Each read wraps the builder's current list in a new DslList; the VerifyUsersProxy type
      * argument ties the extension functions below to this field alone.
      */
     val verifyUsers: com.google.protobuf.kotlin.DslList<RealNameCertificationUsers.RealNameCertificationUser, VerifyUsersProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getVerifyUsersList()
      )
    /**
     * The distinct JvmName values stop these extensions from clashing on the JVM, where the
     * DslList type arguments are erased and every field's add would otherwise share one signature.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addVerifyUsers")
    fun com.google.protobuf.kotlin.DslList<RealNameCertificationUsers.RealNameCertificationUser, VerifyUsersProxy>.add(value: RealNameCertificationUsers.RealNameCertificationUser) {
      _builder.addVerifyUsers(value)
    }
    /**
     * Lets a block write verifyUsers += user; on a list of two entries this calls add and leaves
     * three.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignVerifyUsers")
    inline operator fun com.google.protobuf.kotlin.DslList<RealNameCertificationUsers.RealNameCertificationUser, VerifyUsersProxy>.plusAssign(value: RealNameCertificationUsers.RealNameCertificationUser) {
      add(value)
    }
    /**
     * Appends in the iteration order of values; an empty Iterable leaves the list unchanged.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllVerifyUsers")
    fun com.google.protobuf.kotlin.DslList<RealNameCertificationUsers.RealNameCertificationUser, VerifyUsersProxy>.addAll(values: kotlin.collections.Iterable<RealNameCertificationUsers.RealNameCertificationUser>) {
      _builder.addAllVerifyUsers(values)
    }
    /**
     * Chosen over the single-value plusAssign when the right side is an Iterable, so verifyUsers
     * += listOf(a, b) appends both.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllVerifyUsers")
    inline operator fun com.google.protobuf.kotlin.DslList<RealNameCertificationUsers.RealNameCertificationUser, VerifyUsersProxy>.plusAssign(values: kotlin.collections.Iterable<RealNameCertificationUsers.RealNameCertificationUser>) {
      addAll(values)
    }
    /**
     * index must lie in 0 until the current size: with three entries, verifyUsers[2] = u replaces
     * the last one, while verifyUsers[3] = u fails in the builder's list.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setVerifyUsers")
    operator fun com.google.protobuf.kotlin.DslList<RealNameCertificationUsers.RealNameCertificationUser, VerifyUsersProxy>.set(index: kotlin.Int, value: RealNameCertificationUsers.RealNameCertificationUser) {
      _builder.setVerifyUsers(index, value)
    }
    /**
     * Removes every entry; adds made later in the same block start from an empty list.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearVerifyUsers")
    fun com.google.protobuf.kotlin.DslList<RealNameCertificationUsers.RealNameCertificationUser, VerifyUsersProxy>.clear() {
      _builder.clearVerifyUsers()
    }
  }

  /**
   * Builds one entry from a fresh builder, ready for verifyUsers += realNameCertificationUser {
   * ... }.
   */
  @kotlin.jvm.JvmName("-initializerealNameCertificationUser")
  inline fun realNameCertificationUser(block: com.galdeza.data.local.datastore.proto.RealNameCertificationUsersKt.RealNameCertificationUserKt.Dsl.() -> kotlin.Unit): RealNameCertificationUsers.RealNameCertificationUser =
    com.galdeza.data.local.datastore.proto.RealNameCertificationUsersKt.RealNameCertificationUserKt.Dsl._create(RealNameCertificationUsers.RealNameCertificationUser.newBuilder()).apply { block() }._build()
  /**
   * Holds the per-entry Dsl; each entry is built on its own and then added to the outer list.
   */
  object RealNameCertificationUserKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val _builder: RealNameCertificationUsers.RealNameCertificationUser.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: RealNameCertificationUsers.RealNameCertificationUser.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): RealNameCertificationUsers.RealNameCertificationUser = _builder.build()

       /**
        * Every property reads and writes the wrapped builder directly, so a later read in the same
        * block returns the value set earlier.
        */
       var vsid: kotlin.String
        @JvmName("getVsid")
        get() = _builder.getVsid()
        @JvmName("setVsid")
        set(value) {
          _builder.setVsid(value)
        }
      /**
       * Puts vsid back to the field's default instead of any value the block chose.
       */
      fun clearVsid() {
        _builder.clearVsid()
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

       var idNo: kotlin.String
        @JvmName("getIdNo")
        get() = _builder.getIdNo()
        @JvmName("setIdNo")
        set(value) {
          _builder.setIdNo(value)
        }
      fun clearIdNo() {
        _builder.clearIdNo()
      }

       var createTime: kotlin.String
        @JvmName("getCreateTime")
        get() = _builder.getCreateTime()
        @JvmName("setCreateTime")
        set(value) {
          _builder.setCreateTime(value)
        }
      fun clearCreateTime() {
        _builder.clearCreateTime()
      }

       /**
        * The one Boolean field of an entry; clearIsCurrent below restores its default.
        */
       var isCurrent: kotlin.Boolean
        @JvmName("getIsCurrent")
        get() = _builder.getIsCurrent()
        @JvmName("setIsCurrent")
        set(value) {
          _builder.setIsCurrent(value)
        }
      fun clearIsCurrent() {
        _builder.clearIsCurrent()
      }
    }
  }
}
