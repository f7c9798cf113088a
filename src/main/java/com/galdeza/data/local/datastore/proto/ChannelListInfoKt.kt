/*
 * Provides a Kotlin builder DSL for the protobuf message ChannelListInfo and its nested
 * ChannelInfo message. Each Dsl class wraps one mutable message Builder, and every property, list
 * operation and clear call forwards straight to that builder. A caller opens a block through an
 * entry function such as channelInfo. The block changes the wrapped builder, and _build then turns
 * the builder into the immutable message. The outer Dsl manages a repeated list of ChannelInfo
 * entries. ChannelInfoKt.Dsl holds many String fields, two Boolean flags and a repeated list of
 * AllIndustry.Industry values, and the Proxy classes only act as type tags that tie each list
 * extension to its own field.
 */
package com.galdeza.data.local.datastore.proto

/**
 * Protobuf type `ChannelListInfo`
 */
public object ChannelListInfoKt {
  /**
   * The constructor is private, so instances come only from _create. Changes made through a Dsl
   * land directly in the builder passed to it, not in a copy of it.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.galdeza.data.local.datastore.proto.ChannelListInfo.Builder
  ) {
    public companion object {
      /**
       * PublishedApi lets this internal function be called from the public inline entry functions
       * after they are inlined into callers' code.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.galdeza.data.local.datastore.proto.ChannelListInfo.Builder): Dsl = Dsl(builder)
    }

    /**
     * Turns the wrapped builder's current state into the ChannelListInfo returned by
     * channelListInfo and ChannelListInfo.copy.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.galdeza.data.local.datastore.proto.ChannelListInfo = _builder.build()

     /**
      * Each read wraps the builder's current list in a new read-only DslList. Changes therefore go
      * through the extension functions below, and the ChannelListProxy type argument keeps those
      * extensions tied to this field.
      */
     public val channelList: com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo, ChannelListProxy>
      @kotlin.jvm.JvmSynthetic
      @JvmName("getChannelList")
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getChannelListList()
      )
    /**
     * @param value The channelList to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addChannelList")
    public fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo, ChannelListProxy>.add(value: com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo) {
      // Appends to the end of the repeated field. Adding the same entry twice stores it twice,
      // because no duplicate check is made.
      _builder.addChannelList(value)
    }
    /**
     * @param value The channelList to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignChannelList")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo, ChannelListProxy>.plusAssign(value: com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo) {
      // Allows channelList += entry inside a block; it simply delegates to add.
      add(value)
    }
    /**
     * @param values The channelList to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllChannelList")
    public fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo, ChannelListProxy>.addAll(values: Iterable<com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo>) {
      // Appends the elements of values after the existing entries, in iteration order. An empty
      // iterable leaves the list unchanged.
      _builder.addAllChannelList(values)
    }
    /**
     * @param values The channelList to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllChannelList")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo, ChannelListProxy>.plusAssign(values: Iterable<com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo>) {
      // channelList += someList resolves to this overload rather than the single-entry one by
      // argument type, and then delegates to addAll.
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The channelList to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setChannelList")
    public operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo, ChannelListProxy>.set(index: kotlin.Int, value: com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo) {
      // Replaces the entry at index in place, so the list size stays the same. The index must lie
      // within the current entries; for example, index 2 needs at least three entries already
      // added.
      _builder.setChannelList(index, value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearChannelList")
    public fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo, ChannelListProxy>.clear() {
      // Empties the whole repeated field; there is no call here that removes a single entry.
      _builder.clearChannelList()
    }
    /**
     * Carries no state. It is only the second type argument of DslList, which keeps these
     * extensions from applying to the industries list.
     */
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class ChannelListProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  }

    /**
     * Builds a ChannelInfo from a new, empty builder, so any field the block does not set keeps
     * its default value. Used inside a channelListInfo block, for example: channelList +=
     * channelInfo { id = "1" }.
     */
    @kotlin.jvm.JvmName("-initializechannelInfo")
    public inline fun channelInfo(block: com.galdeza.data.local.datastore.proto.ChannelListInfoKt.ChannelInfoKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo =
      com.galdeza.data.local.datastore.proto.ChannelListInfoKt.ChannelInfoKt.Dsl._create(com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo.newBuilder()).apply { block() }._build()

    /**
     * Groups the DSL for the nested ChannelInfo message, with the same shape as the outer one but
     * wrapping a ChannelInfo.Builder.
     */
    public object ChannelInfoKt {
      // Properties read and write the wrapped builder directly. For example, reading id after
      // assigning it in the same block returns the new value before anything is built.
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo.Builder): Dsl = Dsl(builder)
        }

        /**
         * Produces the ChannelInfo returned by channelInfo and by ChannelInfo.copy.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo = _builder.build()

        /**
         * The getter and setter forward to the builder, and every String field below repeats this
         * pattern with its own clear function. The value is non-null by type, so this setter never
         * passes null to the builder.
         */
        public var id: kotlin.String
          @JvmName("getId")
          get() = _builder.getId()
          @JvmName("setId")
          set(value) {
            _builder.setId(value)
          }
        /**
         * Resets the field to its default value, not to null, because the property type is
         * non-null.
         */
        public fun clearId() {
          _builder.clearId()
        }

        /**
         * Like id, reads and writes go straight through to the builder, so a later assignment in
         * the same block overwrites an earlier one.
         */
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

        /**
         * Held as a plain String; this Dsl does no parsing or format check on it.
         */
        public var createTime: kotlin.String
          @JvmName("getCreateTime")
          get() = _builder.getCreateTime()
          @JvmName("setCreateTime")
          set(value) {
            _builder.setCreateTime(value)
          }
        public fun clearCreateTime() {
          _builder.clearCreateTime()
        }

        public var backgroundImg: kotlin.String
          @JvmName("getBackgroundImg")
          get() = _builder.getBackgroundImg()
          @JvmName("setBackgroundImg")
          set(value) {
            _builder.setBackgroundImg(value)
          }
        public fun clearBackgroundImg() {
          _builder.clearBackgroundImg()
        }

        public var backgroundColour: kotlin.String
          @JvmName("getBackgroundColour")
          get() = _builder.getBackgroundColour()
          @JvmName("setBackgroundColour")
          set(value) {
            _builder.setBackgroundColour(value)
          }
        public fun clearBackgroundColour() {
          _builder.clearBackgroundColour()
        }

        public var tipsColour: kotlin.String
          @JvmName("getTipsColour")
          get() = _builder.getTipsColour()
          @JvmName("setTipsColour")
          set(value) {
            _builder.setTipsColour(value)
          }
        public fun clearTipsColour() {
          _builder.clearTipsColour()
        }

        public var description: kotlin.String
          @JvmName("getDescription")
          get() = _builder.getDescription()
          @JvmName("setDescription")
          set(value) {
            _builder.setDescription(value)
          }
        public fun clearDescription() {
          _builder.clearDescription()
        }

        public var descBackgroundImg: kotlin.String
          @JvmName("getDescBackgroundImg")
          get() = _builder.getDescBackgroundImg()
          @JvmName("setDescBackgroundImg")
          set(value) {
            _builder.setDescBackgroundImg(value)
          }
        public fun clearDescBackgroundImg() {
          _builder.clearDescBackgroundImg()
        }

        /**
         * upType and upPath are independent fields, and nothing in this Dsl requires one to be set
         * when the other is.
         */
        public var upType: kotlin.String
          @JvmName("getUpType")
          get() = _builder.getUpType()
          @JvmName("setUpType")
          set(value) {
            _builder.setUpType(value)
          }
        public fun clearUpType() {
          _builder.clearUpType()
        }

        public var upPath: kotlin.String
          @JvmName("getUpPath")
          get() = _builder.getUpPath()
          @JvmName("setUpPath")
          set(value) {
            _builder.setUpPath(value)
          }
        public fun clearUpPath() {
          _builder.clearUpPath()
        }

        public var upGuideImg: kotlin.String
          @JvmName("getUpGuideImg")
          get() = _builder.getUpGuideImg()
          @JvmName("setUpGuideImg")
          set(value) {
            _builder.setUpGuideImg(value)
          }
        public fun clearUpGuideImg() {
          _builder.clearUpGuideImg()
        }

        /**
         * downType, downPath and downGuideImg have the same independent shape as the up fields
         * above.
         */
        public var downType: kotlin.String
          @JvmName("getDownType")
          get() = _builder.getDownType()
          @JvmName("setDownType")
          set(value) {
            _builder.setDownType(value)
          }
        public fun clearDownType() {
          _builder.clearDownType()
        }

        public var downPath: kotlin.String
          @JvmName("getDownPath")
          get() = _builder.getDownPath()
          @JvmName("setDownPath")
          set(value) {
            _builder.setDownPath(value)
          }
        public fun clearDownPath() {
          _builder.clearDownPath()
        }

        public var downGuideImg: kotlin.String
          @JvmName("getDownGuideImg")
          get() = _builder.getDownGuideImg()
          @JvmName("setDownGuideImg")
          set(value) {
            _builder.setDownGuideImg(value)
          }
        public fun clearDownGuideImg() {
          _builder.clearDownGuideImg()
        }

        public var status: kotlin.String
          @JvmName("getStatus")
          get() = _builder.getStatus()
          @JvmName("setStatus")
          set(value) {
            _builder.setStatus(value)
          }
        public fun clearStatus() {
          _builder.clearStatus()
        }

        /**
         * Stored as a String, so the builder itself applies no numeric meaning or range to it.
         */
        public var sort: kotlin.String
          @JvmName("getSort")
          get() = _builder.getSort()
          @JvmName("setSort")
          set(value) {
            _builder.setSort(value)
          }
        public fun clearSort() {
          _builder.clearSort()
        }

        /**
         * A single String kept apart from the repeated industries list below. Nothing in this Dsl
         * keeps the two consistent with each other.
         */
        public var industryIds: kotlin.String
          @JvmName("getIndustryIds")
          get() = _builder.getIndustryIds()
          @JvmName("setIndustryIds")
          set(value) {
            _builder.setIndustryIds(value)
          }
        public fun clearIndustryIds() {
          _builder.clearIndustryIds()
        }

        /**
         * Follows the same read-only wrapping as channelList, but holds AllIndustry.Industry
         * messages tagged by IndustriesProxy.
         */
        public val industries: com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry, IndustriesProxy>
          @kotlin.jvm.JvmSynthetic
          @JvmName("getIndustries")
          get() = com.google.protobuf.kotlin.DslList(
            _builder.getIndustriesList()
          )
        /**
         * @param value The industries to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addIndustries")
        public fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry, IndustriesProxy>.add(value: com.galdeza.data.local.datastore.proto.AllIndustry.Industry) {
          // Appends one Industry at the end of the list, and duplicates are kept.
          _builder.addIndustries(value)
        }
        /**
         * @param value The industries to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignIndustries")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry, IndustriesProxy>.plusAssign(value: com.galdeza.data.local.datastore.proto.AllIndustry.Industry) {
          add(value)
        }
        /**
         * @param values The industries to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllIndustries")
        public fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry, IndustriesProxy>.addAll(values: Iterable<com.galdeza.data.local.datastore.proto.AllIndustry.Industry>) {
          // Appends the elements in iteration order after the existing industries; an empty
          // iterable changes nothing.
          _builder.addAllIndustries(values)
        }
        /**
         * @param values The industries to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllIndustries")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry, IndustriesProxy>.plusAssign(values: Iterable<com.galdeza.data.local.datastore.proto.AllIndustry.Industry>) {
          addAll(values)
        }
        /**
         * @param index The index to set the value at.
         * @param value The industries to set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setIndustries")
        public operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry, IndustriesProxy>.set(index: kotlin.Int, value: com.galdeza.data.local.datastore.proto.AllIndustry.Industry) {
          // Overwrites the industry at index without changing the list size, so index must refer
          // to an existing entry.
          _builder.setIndustries(index, value)
        }
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearIndustries")
        public fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry, IndustriesProxy>.clear() {
          // Removes all industries at once.
          _builder.clearIndustries()
        }

        /**
         * <pre>
         *用户是否有权限
         * </pre>
         */
        public var userAuth: kotlin.Boolean
          /**
           * Forwards to the builder like the String fields, but holds a Boolean.
           */
          @JvmName("getUserAuth")
          get() = _builder.getUserAuth()
          @JvmName("setUserAuth")
          set(value) {
            _builder.setUserAuth(value)
          }
        /**
         * <pre>
         *用户是否有权限
         * </pre>
         */
        public fun clearUserAuth() {
          // Returns the flag to its default value rather than toggling it.
          _builder.clearUserAuth()
        }

        /**
         * <pre>
         *频道是否有权限
         * </pre>
         */
        public var auth: kotlin.Boolean
          /**
           * Independent of userAuth: setting one flag does not change the other.
           */
          @JvmName("getAuth")
          get() = _builder.getAuth()
          @JvmName("setAuth")
          set(value) {
            _builder.setAuth(value)
          }
        /**
         * <pre>
         *频道是否有权限
         * </pre>
         */
        public fun clearAuth() {
          _builder.clearAuth()
        }
        /**
         * Type tag only; it separates the industries list extensions from those of channelList.
         */
        @com.google.protobuf.kotlin.ProtoDslMarker
        public class IndustriesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
      }
    }
}
