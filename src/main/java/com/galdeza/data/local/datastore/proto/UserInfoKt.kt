/*
 * Gives the UserInfo protobuf message a Kotlin builder syntax. userInfo starts from a fresh
 * builder, while copy starts from an existing message's toBuilder, and both then run the caller's
 * block against a Dsl before building. Each Dsl property getter and setter forwards straight to
 * the wrapped builder, so a read inside the block sees earlier writes made in the same block.
 * _create and _build are the only ways in and out of a Dsl. They are internal but published, so
 * the public inline entry points can call them from inlined code in other modules.
 */
package com.galdeza.data.local.datastore.proto

/**
 * The JVM name begins with a hyphen, which is not a legal Java identifier, so Java source cannot
 * call this function.
 */
@kotlin.jvm.JvmName("-initializeuserInfo")
inline fun userInfo(block: com.galdeza.data.local.datastore.proto.UserInfoKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.UserInfo =
  com.galdeza.data.local.datastore.proto.UserInfoKt.Dsl._create(com.galdeza.data.local.datastore.proto.UserInfo.newBuilder()).apply { block() }._build()
/**
 * DSL wrapper around [UserInfo.Builder].
 */
object UserInfoKt {
  // ProtoDslMarker is a DSL marker, so inside nested lambdas an outer Dsl's members cannot be
  // called implicitly. The constructor is private, so a Dsl can only be made through _create.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.galdeza.data.local.datastore.proto.UserInfo.Builder
  ) {
    public companion object {
      /**
       * PublishedApi lets the public inline functions call this internal factory, and JvmSynthetic
       * hides it from Java callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.galdeza.data.local.datastore.proto.UserInfo.Builder): Dsl = Dsl(builder)
    }

    /**
     * Each call builds a new message from the builder's current state. Both callers drop the Dsl
     * right after this call.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.galdeza.data.local.datastore.proto.UserInfo = _builder.build()

    /**
     * The Kotlin type forbids null, so a null can never reach the builder's setter through this
     * property.
     */
    public var id: kotlin.String
      @JvmName("getId")
      get() = _builder.getId()
      @JvmName("setId")
      set(value) {
        _builder.setId(value)
      }
    /**
     * Clearing restores the field's default, so a later read returns that default rather than the
     * value set before.
     */
    public fun clearId() {
      _builder.clearId()
    }

    public var name: kotlin.String
      @JvmName("getName")
      get() = _builder.getName()
      @JvmName("setName")
      set(value) {
        _builder.setName(value)
      }
    public fun clearName() {
      _builder.clearName()
    }

    public var face: kotlin.String
      @JvmName("getFace")
      get() = _builder.getFace()
      @JvmName("setFace")
      set(value) {
        _builder.setFace(value)
      }
    public fun clearFace() {
      _builder.clearFace()
    }

    public var faceBig: kotlin.String
      @JvmName("getFaceBig")
      get() = _builder.getFaceBig()
      @JvmName("setFaceBig")
      set(value) {
        _builder.setFaceBig(value)
      }
    public fun clearFaceBig() {
      _builder.clearFaceBig()
    }

    public var birthday: kotlin.String
      @JvmName("getBirthday")
      get() = _builder.getBirthday()
      @JvmName("setBirthday")
      set(value) {
        _builder.setBirthday(value)
      }
    public fun clearBirthday() {
      _builder.clearBirthday()
    }

    public var location: kotlin.String
      @JvmName("getLocation")
      get() = _builder.getLocation()
      @JvmName("setLocation")
      set(value) {
        _builder.setLocation(value)
      }
    public fun clearLocation() {
      _builder.clearLocation()
    }

    public var mobile: kotlin.String
      @JvmName("getMobile")
      get() = _builder.getMobile()
      @JvmName("setMobile")
      set(value) {
        _builder.setMobile(value)
      }
    public fun clearMobile() {
      _builder.clearMobile()
    }

    public var countryCode: kotlin.String
      @JvmName("getCountryCode")
      get() = _builder.getCountryCode()
      @JvmName("setCountryCode")
      set(value) {
        _builder.setCountryCode(value)
      }
    public fun clearCountryCode() {
      _builder.clearCountryCode()
    }

    public var gender: kotlin.String
      @JvmName("getGender")
      get() = _builder.getGender()
      @JvmName("setGender")
      set(value) {
        _builder.setGender(value)
      }
    public fun clearGender() {
      _builder.clearGender()
    }

    public var extInfo: kotlin.String
      @JvmName("getExtInfo")
      get() = _builder.getExtInfo()
      @JvmName("setExtInfo")
      set(value) {
        _builder.setExtInfo(value)
      }
    public fun clearExtInfo() {
      _builder.clearExtInfo()
    }

    public var token: kotlin.String
      @JvmName("getToken")
      get() = _builder.getToken()
      @JvmName("setToken")
      set(value) {
        _builder.setToken(value)
      }
    public fun clearToken() {
      _builder.clearToken()
    }

    /**
     * Any Long is passed through unchanged, with no range check in this wrapper.
     */
    public var integralBalance: kotlin.Long
      @JvmName("getIntegralBalance")
      get() = _builder.getIntegralBalance()
      @JvmName("setIntegralBalance")
      set(value) {
        _builder.setIntegralBalance(value)
      }
    public fun clearIntegralBalance() {
      _builder.clearIntegralBalance()
    }

    /**
     * The value is held as a binary double, so a decimal amount such as 0.1 is stored
     * approximately, not exactly.
     */
    public var walletBalance: kotlin.Double
      @JvmName("getWalletBalance")
      get() = _builder.getWalletBalance()
      @JvmName("setWalletBalance")
      set(value) {
        _builder.setWalletBalance(value)
      }
    public fun clearWalletBalance() {
      _builder.clearWalletBalance()
    }

    /**
     * As with the other properties, clearShowSum restores the field default rather than flipping
     * the current value.
     */
    public var showSum: kotlin.Boolean
      @JvmName("getShowSum")
      get() = _builder.getShowSum()
      @JvmName("setShowSum")
      set(value) {
        _builder.setShowSum(value)
      }
    public fun clearShowSum() {
      _builder.clearShowSum()
    }

    public var shopId: kotlin.String
      @JvmName("getShopId")
      get() = _builder.getShopId()
      @JvmName("setShopId")
      set(value) {
        _builder.setShopId(value)
      }
    public fun clearShopId() {
      _builder.clearShopId()
    }

    public var shopImId: kotlin.String
      @JvmName("getShopImId")
      get() = _builder.getShopImId()
      @JvmName("setShopImId")
      set(value) {
        _builder.setShopImId(value)
      }
    public fun clearShopImId() {
      _builder.clearShopImId()
    }

    public var shopTitle: kotlin.String
      @JvmName("getShopTitle")
      get() = _builder.getShopTitle()
      @JvmName("setShopTitle")
      set(value) {
        _builder.setShopTitle(value)
      }
    public fun clearShopTitle() {
      _builder.clearShopTitle()
    }

    public var shopLogo: kotlin.String
      @JvmName("getShopLogo")
      get() = _builder.getShopLogo()
      @JvmName("setShopLogo")
      set(value) {
        _builder.setShopLogo(value)
      }
    public fun clearShopLogo() {
      _builder.clearShopLogo()
    }

    public var darenUid: kotlin.String
      @JvmName("getDarenUid")
      get() = _builder.getDarenUid()
      @JvmName("setDarenUid")
      set(value) {
        _builder.setDarenUid(value)
      }
    public fun clearDarenUid() {
      _builder.clearDarenUid()
    }

    public var darenId: kotlin.String
      @JvmName("getDarenId")
      get() = _builder.getDarenId()
      @JvmName("setDarenId")
      set(value) {
        _builder.setDarenId(value)
      }
    public fun clearDarenId() {
      _builder.clearDarenId()
    }

    public var weixinId: kotlin.String
      @JvmName("getWeixinId")
      get() = _builder.getWeixinId()
      @JvmName("setWeixinId")
      set(value) {
        _builder.setWeixinId(value)
      }
    public fun clearWeixinId() {
      _builder.clearWeixinId()
    }

    public var qqId: kotlin.String
      @JvmName("getQqId")
      get() = _builder.getQqId()
      @JvmName("setQqId")
      set(value) {
        _builder.setQqId(value)
      }
    public fun clearQqId() {
      _builder.clearQqId()
    }

    public var weiboId: kotlin.String
      @JvmName("getWeiboId")
      get() = _builder.getWeiboId()
      @JvmName("setWeiboId")
      set(value) {
        _builder.setWeiboId(value)
      }
    public fun clearWeiboId() {
      _builder.clearWeiboId()
    }
  }
}
/**
 * toBuilder seeds the builder with every field of the receiver, so fields the block does not set
 * keep the receiver's values. For example, user.copy { name = "x" } returns a message equal to
 * user except for name. The receiver itself is not modified.
 */
inline fun com.galdeza.data.local.datastore.proto.UserInfo.copy(block: com.galdeza.data.local.datastore.proto.UserInfoKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.UserInfo =
  com.galdeza.data.local.datastore.proto.UserInfoKt.Dsl._create(this.toBuilder()).apply { block() }._build()
