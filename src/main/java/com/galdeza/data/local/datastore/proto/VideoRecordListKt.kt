/*
 * Builds and edits the stored list of recently watched videos, a VideoRecordList message holding a
 * repeated field of VideoRecord entries. Two levels of builder blocks mirror that nesting.
 * videoRecordList or VideoRecordList.copy wraps a list builder in VideoRecordListKt.Dsl, whose
 * record list can only be changed through the extension functions declared beside it. videoRecord
 * or VideoRecord.copy wraps a single entry's builder in VideoRecordKt.Dsl, whose string properties
 * read and write that builder directly. A caller usually builds entries with videoRecord and
 * appends them inside a videoRecordList or copy block.
 */
package com.galdeza.data.local.datastore.proto

/**
 * Starts from an empty builder, so without any add the resulting list has zero records.
 */
@kotlin.jvm.JvmName("-initializevideoRecordList")
inline fun videoRecordList(block: com.galdeza.data.local.datastore.proto.VideoRecordListKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.VideoRecordList =
  com.galdeza.data.local.datastore.proto.VideoRecordListKt.Dsl._create(com.galdeza.data.local.datastore.proto.VideoRecordList.newBuilder()).apply { block() }._build()
/**
 * Protobuf type `VideoRecordList`
 */
object VideoRecordListKt {
  // All reads and edits of record_list go through the single wrapped builder.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.galdeza.data.local.datastore.proto.VideoRecordList.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.galdeza.data.local.datastore.proto.VideoRecordList.Builder): Dsl = Dsl(builder)
    }

    /**
     * Must be called after the block has run, because it captures whatever records the builder
     * holds at that moment.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.galdeza.data.local.datastore.proto.VideoRecordList = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    class RecordListProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

    /**
     * ```
     * 列表 最近收看
     * ```
     *
     * `repeated .VideoRecordList.VideoRecord record_list = 1;`
     */
     val recordList: com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord, RecordListProxy>
      /**
       * Each read wraps the builder's current list in a new DslList, which exposes only read
       * operations. Changes go through the add, plusAssign, set and clear extensions below. Those
       * extensions are declared on DslList with the RecordListProxy type argument, so they apply
       * to this field's list and to no other.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getRecordListList()
      )
    /**
     * ```
     * 列表 最近收看
     * ```
     *
     * `repeated .VideoRecordList.VideoRecord record_list = 1;`
     * @param value The record_list to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addRecordList")
    fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord, RecordListProxy>.add(value: com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord) {
      // Appends to the end of the list, after any records already there, including those carried
      // over by copy. The proxy type argument is erased on the JVM, and JvmName gives this
      // extension its own JVM method name.
      _builder.addRecordList(value)
    }
    /**
     * ```
     * 列表 最近收看
     * ```
     *
     * `repeated .VideoRecordList.VideoRecord record_list = 1;`
     * @param value The record_list to add.
     */
    @kotlin.jvm.JvmSynthetic
    @Suppress("NOTHING_TO_INLINE")
    @kotlin.jvm.JvmName("plusAssignRecordList")
    inline operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord, RecordListProxy>.plusAssign(value: com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord) {
      // Lets callers write recordList += record, which performs exactly one add.
      add(value)
    }
    /**
     * ```
     * 列表 最近收看
     * ```
     *
     * `repeated .VideoRecordList.VideoRecord record_list = 1;`
     * @param values The record_list to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllRecordList")
    fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord, RecordListProxy>.addAll(values: kotlin.collections.Iterable<com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord>) {
      // Appends the records in the order the Iterable yields them. An empty Iterable leaves the
      // list unchanged.
      _builder.addAllRecordList(values)
    }
    /**
     * ```
     * 列表 最近收看
     * ```
     *
     * `repeated .VideoRecordList.VideoRecord record_list = 1;`
     * @param values The record_list to add.
     */
    @kotlin.jvm.JvmSynthetic
    @Suppress("NOTHING_TO_INLINE")
    @kotlin.jvm.JvmName("plusAssignAllRecordList")
    inline operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord, RecordListProxy>.plusAssign(values: kotlin.collections.Iterable<com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord>) {
      // Chosen over the single-record plusAssign when the right-hand side is an Iterable, so
      // recordList += listOf(a, b) appends a and then b.
      addAll(values)
    }
    /**
     * ```
     * 列表 最近收看
     * ```
     *
     * `repeated .VideoRecordList.VideoRecord record_list = 1;`
     * @param index The index to set the value at.
     * @param value The record_list to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setRecordList")
    operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord, RecordListProxy>.set(index: kotlin.Int, value: com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord) {
      // Replaces the record at an existing position and does not insert. The index must be within
      // 0 until the current size. With 3 records, set(3, r) is out of range, so use add to append
      // instead.
      _builder.setRecordList(index, value)
    }
    /**
     * ```
     * 列表 最近收看
     * ```
     *
     * `repeated .VideoRecordList.VideoRecord record_list = 1;`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearRecordList")
    fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord, RecordListProxy>.clear() {
      // Removes every record from the builder's list. Records appended afterwards in the same
      // block start again at index 0.
      _builder.clearRecordList()
    }
  }
  // Builds one entry from an empty builder. Typical use is recordList += videoRecord { contentId =
  // "..." } inside a videoRecordList block.
  @kotlin.jvm.JvmName("-initializevideoRecord")
  inline fun videoRecord(block: com.galdeza.data.local.datastore.proto.VideoRecordListKt.VideoRecordKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord =
    com.galdeza.data.local.datastore.proto.VideoRecordListKt.VideoRecordKt.Dsl._create(com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord.newBuilder()).apply { block() }._build()
  // Nested inside VideoRecordListKt in the same way that VideoRecord is nested inside
  // VideoRecordList.
  object VideoRecordKt {
    // Because of the DSL marker, code inside a videoRecord block cannot implicitly reach the
    // recordList of an enclosing videoRecordList block. It must name the outer receiver
    // explicitly.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val _builder: com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord.Builder): Dsl = Dsl(builder)
      }

      /**
       * Called once the block has run, it produces the immutable entry from the builder's state at
       * that point.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord = _builder.build()

      /**
       * `string content_id = 1;`
       */
      var contentId: kotlin.String
        /**
         * Returns "" until a value has been set in this block or carried over by copy.
         */
        @JvmName("getContentId")
        get() = _builder.getContentId()
        @JvmName("setContentId")
        set(value) {
          // Takes a non-null String, so null cannot be stored. Use clearContentId or "" to empty
          // the field.
          _builder.setContentId(value)
        }
      /**
       * `string content_id = 1;`
       */
      fun clearContentId() {
        // Resets to "", which the getter cannot tell apart from a field that was never set.
        _builder.clearContentId()
      }

      /**
       * `string active_id = 2;`
       */
      var activeId: kotlin.String
        @JvmName("getActiveId")
        get() = _builder.getActiveId()
        @JvmName("setActiveId")
        set(value) {
          _builder.setActiveId(value)
        }
      /**
       * `string active_id = 2;`
       */
      fun clearActiveId() {
        _builder.clearActiveId()
      }

      /**
       * `string title = 3;`
       */
      var title: kotlin.String
        @JvmName("getTitle")
        get() = _builder.getTitle()
        @JvmName("setTitle")
        set(value) {
          _builder.setTitle(value)
        }
      /**
       * `string title = 3;`
       */
      fun clearTitle() {
        _builder.clearTitle()
      }

      /**
       * `string time = 4;`
       */
      var time: kotlin.String
        @JvmName("getTime")
        get() = _builder.getTime()
        @JvmName("setTime")
        set(value) {
          // The value is stored as plain text. Nothing here parses it or checks its format.
          _builder.setTime(value)
        }
      /**
       * `string time = 4;`
       */
      fun clearTime() {
        _builder.clearTime()
      }

      /**
       * `string counts = 5;`
       */
      var counts: kotlin.String
        @JvmName("getCounts")
        get() = _builder.getCounts()
        @JvmName("setCounts")
        set(value) {
          // Also a String. It is stored exactly as given, with no conversion to or check as a
          // number.
          _builder.setCounts(value)
        }
      /**
       * `string counts = 5;`
       */
      fun clearCounts() {
        _builder.clearCounts()
      }

      /**
       * `string actor = 6;`
       */
      var actor: kotlin.String
        @JvmName("getActor")
        get() = _builder.getActor()
        @JvmName("setActor")
        set(value) {
          _builder.setActor(value)
        }
      /**
       * `string actor = 6;`
       */
      fun clearActor() {
        _builder.clearActor()
      }

      /**
       * `string sid = 7;`
       */
      var sid: kotlin.String
        @JvmName("getSid")
        get() = _builder.getSid()
        @JvmName("setSid")
        set(value) {
          _builder.setSid(value)
        }
      /**
       * `string sid = 7;`
       */
      fun clearSid() {
        _builder.clearSid()
      }

      /**
       * `string album_id = 8;`
       */
      var albumId: kotlin.String
        @JvmName("getAlbumId")
        get() = _builder.getAlbumId()
        @JvmName("setAlbumId")
        set(value) {
          _builder.setAlbumId(value)
        }
      /**
       * `string album_id = 8;`
       */
      fun clearAlbumId() {
        _builder.clearAlbumId()
      }

      /**
       * `string album_name = 9;`
       */
      var albumName: kotlin.String
        @JvmName("getAlbumName")
        get() = _builder.getAlbumName()
        @JvmName("setAlbumName")
        set(value) {
          _builder.setAlbumName(value)
        }
      /**
       * `string album_name = 9;`
       */
      fun clearAlbumName() {
        _builder.clearAlbumName()
      }

      /**
       * `string album_img = 10;`
       */
      var albumImg: kotlin.String
        @JvmName("getAlbumImg")
        get() = _builder.getAlbumImg()
        @JvmName("setAlbumImg")
        set(value) {
          _builder.setAlbumImg(value)
        }
      /**
       * `string album_img = 10;`
       */
      fun clearAlbumImg() {
        _builder.clearAlbumImg()
      }

      /**
       * `string channel_name = 11;`
       */
      var channelName: kotlin.String
        @JvmName("getChannelName")
        get() = _builder.getChannelName()
        @JvmName("setChannelName")
        set(value) {
          _builder.setChannelName(value)
        }
      /**
       * `string channel_name = 11;`
       */
      fun clearChannelName() {
        _builder.clearChannelName()
      }

      /**
       * `string schedule = 12;`
       */
      var schedule: kotlin.String
        @JvmName("getSchedule")
        get() = _builder.getSchedule()
        @JvmName("setSchedule")
        set(value) {
          // Held as a String like every other field in this entry. The builder does not validate
          // its contents.
          _builder.setSchedule(value)
        }
      /**
       * `string schedule = 12;`
       */
      fun clearSchedule() {
        _builder.clearSchedule()
      }

      /**
       * `string recent = 13;`
       */
      var recent: kotlin.String
        @JvmName("getRecent")
        get() = _builder.getRecent()
        @JvmName("setRecent")
        set(value) {
          _builder.setRecent(value)
        }
      /**
       * `string recent = 13;`
       */
      fun clearRecent() {
        _builder.clearRecent()
      }

      /**
       * `string site_id = 14;`
       */
      var siteId: kotlin.String
        @JvmName("getSiteId")
        get() = _builder.getSiteId()
        @JvmName("setSiteId")
        set(value) {
          _builder.setSiteId(value)
        }
      /**
       * `string site_id = 14;`
       */
      fun clearSiteId() {
        _builder.clearSiteId()
      }

      /**
       * `string model_id = 15;`
       */
      var modelId: kotlin.String
        @JvmName("getModelId")
        get() = _builder.getModelId()
        @JvmName("setModelId")
        set(value) {
          _builder.setModelId(value)
        }
      /**
       * `string model_id = 15;`
       */
      fun clearModelId() {
        _builder.clearModelId()
      }

      /**
       * `string poster = 16;`
       */
      var poster: kotlin.String
        @JvmName("getPoster")
        get() = _builder.getPoster()
        @JvmName("setPoster")
        set(value) {
          _builder.setPoster(value)
        }
      /**
       * `string poster = 16;`
       */
      fun clearPoster() {
        _builder.clearPoster()
      }

      /**
       * `string description = 17;`
       */
      var description: kotlin.String
        @JvmName("getDescription")
        get() = _builder.getDescription()
        @JvmName("setDescription")
        set(value) {
          _builder.setDescription(value)
        }
      /**
       * `string description = 17;`
       */
      fun clearDescription() {
        _builder.clearDescription()
      }

      /**
       * `string share_url = 18;`
       */
      var shareUrl: kotlin.String
        @JvmName("getShareUrl")
        get() = _builder.getShareUrl()
        @JvmName("setShareUrl")
        set(value) {
          // Stored without validation, and "" is a valid value.
          _builder.setShareUrl(value)
        }
      /**
       * `string share_url = 18;`
       */
      fun clearShareUrl() {
        _builder.clearShareUrl()
      }

      /**
       * `string cmcc_active_id = 19;`
       */
      var cmccActiveId: kotlin.String
        @JvmName("getCmccActiveId")
        get() = _builder.getCmccActiveId()
        @JvmName("setCmccActiveId")
        set(value) {
          _builder.setCmccActiveId(value)
        }
      /**
       * `string cmcc_active_id = 19;`
       */
      fun clearCmccActiveId() {
        // This is the last field of the entry. Clearing it leaves the other eighteen fields
        // unchanged.
        _builder.clearCmccActiveId()
      }
    }
  }
}
/**
 * Starts from toBuilder() of the receiver, so existing records stay and any add appends after
 * them. For example, a list of 2 records copied with { recordList += r } gives a new message with
 * 3 records, while the receiver still holds 2.
 */
@kotlin.jvm.JvmSynthetic
inline fun com.galdeza.data.local.datastore.proto.VideoRecordList.copy(block: com.galdeza.data.local.datastore.proto.VideoRecordListKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.VideoRecordList =
  com.galdeza.data.local.datastore.proto.VideoRecordListKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Copies one entry: fields the block does not assign keep their current values. The receiver entry
 * is left unchanged.
 */
@kotlin.jvm.JvmSynthetic
inline fun com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord.copy(block: com.galdeza.data.local.datastore.proto.VideoRecordListKt.VideoRecordKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.VideoRecordList.VideoRecord =
  com.galdeza.data.local.datastore.proto.VideoRecordListKt.VideoRecordKt.Dsl._create(this.toBuilder()).apply { block() }._build()
