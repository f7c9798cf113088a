/*
 * Builds and edits immutable UserInfo messages through a Kotlin block instead of calling the
 * message builder directly. Both top-level functions take the same path: get a UserInfo.Builder
 * (empty from newBuilder, or pre-filled from toBuilder), wrap it with Dsl._create, run the
 * caller's block with the Dsl as receiver, then call _build. Every Dsl getter, setter and clear
 * call goes straight to that one wrapped builder. Assignments therefore take effect in the order
 * they are written, and the last assignment to a field wins.
 */
package com.galdeza.data.local.datastore.proto

/**
 * Starts from an empty builder, so any field the block does not set keeps its default: false for
 * the two Boolean fields and "" for the strings. For example, userInfo { token = "t" } yields
 * loginState == false and userId == "".
 */
@kotlin.jvm.JvmName("-initializeuserInfo")
inline fun userInfo(block: com.galdeza.data.local.datastore.proto.UserInfoKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.UserInfo =
  com.galdeza.data.local.datastore.proto.UserInfoKt.Dsl._create(com.galdeza.data.local.datastore.proto.UserInfo.newBuilder()).apply { block() }._build()
/**
 * ```
 **用户信息
 * ```
 *
 * Protobuf type `UserInfo`
 */
object UserInfoKt {
  // Holds no state of its own besides the builder. The DSL marker means that, inside nested DSL
  // blocks, members of an outer receiver cannot be called implicitly.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.galdeza.data.local.datastore.proto.UserInfo.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.galdeza.data.local.datastore.proto.UserInfo.Builder): Dsl = Dsl(builder)
    }

    /**
     * Reads the builder's current state at the moment it is called, so it must run after the block
     * has finished, as userInfo and copy do.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.galdeza.data.local.datastore.proto.UserInfo = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    class DataProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

    /**
     * `bool login_state = 1;`
     */
    var loginState: kotlin.Boolean
      /**
       * Reads the value currently held by the builder, including anything set earlier in the same
       * block. It returns false if the field has not been set yet.
       */
      @JvmName("getLoginState")
      get() = _builder.getLoginState()
      @JvmName("setLoginState")
      set(value) {
        // Writes into the builder at once. No copy is kept, so a later read in the same block sees
        // this value.
        _builder.setLoginState(value)
      }
    /**
     * `bool login_state = 1;`
     */
    fun clearLoginState() {
      // Afterwards the getter returns false, which cannot be told apart from a field that was
      // never set.
      _builder.clearLoginState()
    }

    /**
     * `bool weixin_loged = 2;`
     */
    var weixinLoged: kotlin.Boolean
      @JvmName("getWeixinLoged")
      get() = _builder.getWeixinLoged()
      @JvmName("setWeixinLoged")
      set(value) {
        _builder.setWeixinLoged(value)
      }
    /**
     * `bool weixin_loged = 2;`
     */
    fun clearWeixinLoged() {
      _builder.clearWeixinLoged()
    }

    /**
     * ```
     *用户登录token
     * ```
     *
     * `string token = 3;`
     */
    var token: kotlin.String
      @JvmName("getToken")
      get() = _builder.getToken()
      @JvmName("setToken")
      set(value) {
        // The parameter is a non-null String, so Kotlin callers cannot store null here. Use
        // clearToken or "" to empty the field.
        _builder.setToken(value)
      }
    /**
     * ```
     *用户登录token
     * ```
     *
     * `string token = 3;`
     */
    fun clearToken() {
      // Resets the field to "", the same value the getter returns when the field was never set.
      _builder.clearToken()
    }

    /**
     * ```
     *用户ID
     * ```
     *
     * `string user_id = 4;`
     */
    var userId: kotlin.String
      @JvmName("getUserId")
      get() = _builder.getUserId()
      @JvmName("setUserId")
      set(value) {
        _builder.setUserId(value)
      }
    /**
     * ```
     *用户ID
     * ```
     *
     * `string user_id = 4;`
     */
    fun clearUserId() {
      // Same reset to "" as the other string clears. It touches only this field.
      _builder.clearUserId()
    }

    /**
     * ```
     *用户头像
     * ```
     *
     * `string avatar = 5;`
     */
    var avatar: kotlin.String
      @JvmName("getAvatar")
      get() = _builder.getAvatar()
      @JvmName("setAvatar")
      set(value) {
        _builder.setAvatar(value)
      }
    /**
     * ```
     *用户头像
     * ```
     *
     * `string avatar = 5;`
     */
    fun clearAvatar() {
      _builder.clearAvatar()
    }

    /**
     * ```
     *用户昵称
     * ```
     *
     * `string nick_name = 6;`
     */
    var nickName: kotlin.String
      @JvmName("getNickName")
      get() = _builder.getNickName()
      @JvmName("setNickName")
      set(value) {
        _builder.setNickName(value)
      }
    /**
     * ```
     *用户昵称
     * ```
     *
     * `string nick_name = 6;`
     */
    fun clearNickName() {
      _builder.clearNickName()
    }

    /**
     * ```
     *用户手机号
     * ```
     *
     * `string mobile = 7;`
     */
    var mobile: kotlin.String
      @JvmName("getMobile")
      get() = _builder.getMobile()
      @JvmName("setMobile")
      set(value) {
        _builder.setMobile(value)
      }
    /**
     * ```
     *用户手机号
     * ```
     *
     * `string mobile = 7;`
     */
    fun clearMobile() {
      _builder.clearMobile()
    }

    /**
     * ```
     *看点用户token
     * ```
     *
     * `string signature = 8;`
     */
    var signature: kotlin.String
      @JvmName("getSignature")
      get() = _builder.getSignature()
      @JvmName("setSignature")
      set(value) {
        _builder.setSignature(value)
      }
    /**
     * ```
     *看点用户token
     * ```
     *
     * `string signature = 8;`
     */
    fun clearSignature() {
      _builder.clearSignature()
    }

    /**
     * ```
     *看点用户token
     * ```
     *
     * `string kandian_token = 9;`
     */
    var kandianToken: kotlin.String
      @JvmName("getKandianToken")
      get() = _builder.getKandianToken()
      @JvmName("setKandianToken")
      set(value) {
        _builder.setKandianToken(value)
      }
    /**
     * ```
     *看点用户token
     * ```
     *
     * `string kandian_token = 9;`
     */
    fun clearKandianToken() {
      _builder.clearKandianToken()
    }

    /**
     * ```
     *用户VIP状态
     * ```
     *
     * `string vip_level = 10;`
     */
    var vipLevel: kotlin.String
      @JvmName("getVipLevel")
      get() = _builder.getVipLevel()
      @JvmName("setVipLevel")
      set(value) {
        _builder.setVipLevel(value)
      }
    /**
     * ```
     *用户VIP状态
     * ```
     *
     * `string vip_level = 10;`
     */
    fun clearVipLevel() {
      _builder.clearVipLevel()
    }

    /**
     * ```
     *用户VIP有效期
     * ```
     *
     * `string vip_expire_date = 11;`
     */
    var vipExpireDate: kotlin.String
      @JvmName("getVipExpireDate")
      get() = _builder.getVipExpireDate()
      @JvmName("setVipExpireDate")
      set(value) {
        _builder.setVipExpireDate(value)
      }
    /**
     * ```
     *用户VIP有效期
     * ```
     *
     * `string vip_expire_date = 11;`
     */
    fun clearVipExpireDate() {
      _builder.clearVipExpireDate()
    }

    /**
     * ```
     *个推人群ID
     * ```
     *
     * `string push_tag_group = 12;`
     */
    var pushTagGroup: kotlin.String
      @JvmName("getPushTagGroup")
      get() = _builder.getPushTagGroup()
      @JvmName("setPushTagGroup")
      set(value) {
        _builder.setPushTagGroup(value)
      }
    /**
     * ```
     *个推人群ID
     * ```
     *
     * `string push_tag_group = 12;`
     */
    fun clearPushTagGroup() {
      // The last clear in the Dsl. Like the others, it leaves every other field in the builder
      // untouched.
      _builder.clearPushTagGroup()
    }
  }
}
/**
 * Starts from toBuilder() of the receiver rather than an empty builder, so fields the block leaves
 * alone keep their current values, and the receiver itself, being an immutable message, is not
 * changed. For example, info.copy { token = "" } returns a new message that differs from info only
 * in token.
 */
inline fun com.galdeza.data.local.datastore.proto.UserInfo.copy(block: com.galdeza.data.local.datastore.proto.UserInfoKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.UserInfo =
  com.galdeza.data.local.datastore.proto.UserInfoKt.Dsl._create(this.toBuilder()).apply { block() }._build()
