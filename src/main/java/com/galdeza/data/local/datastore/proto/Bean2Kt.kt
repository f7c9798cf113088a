/*
 * Provides Kotlin builder wrappers for the Bean2 message and its nested messages, each wrapper
 * holding one message builder and forwarding every property write, list or map edit and clear
 * straight to it. An _initialize function creates a fresh builder with newBuilder, wraps it
 * through that Dsl's _create, runs the caller's block against the wrapper and then calls _build.
 * All edits must therefore happen inside the block, and the message that comes out is immutable.
 * Repeated and map fields appear as read-only DslList or DslMap views whose edit operations are
 * extension functions keyed by a proxy type, so each field gets its own add, set and clear. The
 * nested objects follow the message nesting: SearchResponseKt holds ResultKt, and OuterKt holds
 * MiddleAAKt, which holds InnerKt.
 */
package com.galdeza.data.local.datastore.proto

/**
 * A namespace object only: it holds no state, and each builder lives inside a Dsl instance.
 */
public object Bean2Kt {
  /**
   * Wraps one Bean2.Builder and never exposes it; each accessor reads or writes that builder when
   * called, so a read after a write sees the write. The private constructor means instances come
   * only from _create. ProtoDslMarker stops code in a nested block from reaching this Dsl's
   * members implicitly, so writing name inside a nested result block fails to compile instead of
   * setting Bean2.name.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.galdeza.data.local.datastore.proto.Bean2.Builder
  ) {
    public companion object {
      /**
       * PublishedApi makes this internal factory callable from the public inline _initialize
       * functions, whose bodies are copied into the calling code; JvmSynthetic hides it from Java
       * callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.galdeza.data.local.datastore.proto.Bean2.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds from the same builder that every edit went to, so it has to run after all edits; the
     * _initialize functions call it only once apply has returned.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.galdeza.data.local.datastore.proto.Bean2 = _builder.build()

    /**
     * There is no has-method, so an unset id reads as 0, the same as an id set to 0; clearId
     * returns it to that default.
     */
    public var id: kotlin.Long
      @JvmName("getId")
      get() = _builder.getId()
      @JvmName("setId")
      set(value) {
        _builder.setId(value)
      }
    public fun clearId() {
      _builder.clearId()
    }

    /**
     * Reads as the empty string when unset, and nothing here tells unset apart from explicitly
     * empty.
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
     * Reads false when unset, so enable = false and clearEnable give the same observable value.
     */
    public var enable: kotlin.Boolean
      @JvmName("getEnable")
      get() = _builder.getEnable()
      @JvmName("setEnable")
      set(value) {
        _builder.setEnable(value)
      }
    public fun clearEnable() {
      _builder.clearEnable()
    }

    /**
     * 这会是数组
     */
    public val intList: com.google.protobuf.kotlin.DslList<kotlin.Int, IntListProxy>
      /**
       * Each read wraps the builder's current list in a new DslList, which is read-only in Kotlin;
       * changes go only through the extension functions below, which call the builder directly.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getIntListList()
      )
    /**
     * 这会是数组
     *
     * @param value The intList to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addIntList")
    public fun com.google.protobuf.kotlin.DslList<kotlin.Int, IntListProxy>.add(value: kotlin.Int) {
      // The receiver list is not touched: its IntListProxy type only selects this overload, and
      // the value goes straight to the builder and is appended at the end, so intList.add(3) on
      // [1, 2] yields [1, 2, 3].
      _builder.addIntList(value)
    }
    /**
     * 这会是数组
     *
     * @param value The intList to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignIntList")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.Int, IntListProxy>.plusAssign(value: kotlin.Int) {
      // Lets block code write intList += 5; being inline, it becomes a direct add call at the call
      // site.
      add(value)
    }
    /**
     * 这会是数组
     *
     * @param values The intList to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllIntList")
    public fun com.google.protobuf.kotlin.DslList<kotlin.Int, IntListProxy>.addAll(values: kotlin.collections.Iterable<kotlin.Int>) {
      // Appends values in iteration order after the existing elements; an empty Iterable leaves
      // the list unchanged.
      _builder.addAllIntList(values)
    }
    /**
     * 这会是数组
     *
     * @param values The intList to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllIntList")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.Int, IntListProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.Int>) {
      // Chosen over the single-value plusAssign when the right-hand side is an Iterable, so
      // intList += listOf(4, 5) appends both.
      addAll(values)
    }
    /**
     * 这会是数组
     *
     * @param index The index to set the value at.
     * @param value The intList to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setIntList")
    public operator fun com.google.protobuf.kotlin.DslList<kotlin.Int, IntListProxy>.set(index: kotlin.Int, value: kotlin.Int) {
      // Replaces an existing slot and never grows the list: on [4, 7], intList[1] = 9 gives [4,
      // 9], while intList[2] = 9 is outside 0 until size and fails with an index exception.
      _builder.setIntList(index, value)
    }
    /**
     * 这会是数组
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearIntList")
    public fun com.google.protobuf.kotlin.DslList<kotlin.Int, IntListProxy>.clear() {
      // Empties the whole field in one call. The JvmName is needed because DslList erases to the
      // same JVM type for every field, and without it the several clear extensions would clash.
      _builder.clearIntList()
    }


    /**
     * 这是MAP
     */
     public val intMap: com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, IntMapProxy>
      /**
       * Wraps the builder's current map for reading; edits go through the extension functions
       * below, which are selected by IntMapProxy.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("getIntMapMap")
      get() = com.google.protobuf.kotlin.DslMap(
        _builder.getIntMapMap()
      )
    /**
     * 这是MAP
     */
    @JvmName("putIntMap")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, IntMapProxy>
      .put(key: kotlin.String, value: kotlin.Int) {
         // Adds the entry or, if key is already present, replaces its value, so put("a", 1)
         // followed by put("a", 2) leaves the single entry a=2.
         _builder.putIntMap(key, value)
       }
    /**
     * 这是MAP
     */
    @JvmName("setIntMap")
    public operator fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, IntMapProxy>
      .set(key: kotlin.String, value: kotlin.Int) {
         // Enables intMap["a"] = 1 by forwarding to put, so it has the same replace-on-duplicate
         // behaviour.
         put(key, value)
       }
    /**
     * 这是MAP
     */
    @JvmName("removeIntMap")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, IntMapProxy>
      .remove(key: kotlin.String) {
         // Deletes the entry for key through the builder; it returns Unit, so the caller learns
         // nothing about whether the key existed.
         _builder.removeIntMap(key)
       }
    /**
     * 这是MAP
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("putAllIntMap")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, IntMapProxy>
      .putAll(map: kotlin.collections.Map<kotlin.String, kotlin.Int>) {
         // Copies every entry of map in: keys already present take the incoming value, and keys
         // absent from map keep their current value.
         _builder.putAllIntMap(map)
       }
    /**
     * 这是MAP
     */
    @JvmName("clearIntMap")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, IntMapProxy>
      .clear() {
         // Removes all entries of intMap and leaves every other field as it was.
         _builder.clearIntMap()
       }


    /**
     * obj 对象
     */
    public var obj: com.galdeza.data.local.datastore.proto.Bean2.g_Entry
      /**
       * When obj is unset, the getter yields the g_Entry default instance rather than null; use
       * hasObj to tell an unset obj from an empty entry.
       */
      @JvmName("getObj")
      get() = _builder.getObj()
      @JvmName("setObj")
      set(value) {
        // Stores the given message whole, replacing any earlier obj instead of merging field by
        // field.
        _builder.setObj(value)
      }
    /**
     * obj 对象
     */
    public fun clearObj() {
      _builder.clearObj()
    }
    /**
     * obj 对象
     *
     * @return Whether the obj field is set.
     */
    public fun hasObj(): kotlin.Boolean {
      return _builder.hasObj()
    }

     public val objList: com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.Bean2.g_Entry, ObjListProxy>
      /**
       * Uses the same read-only wrapping as intList, but ObjListProxy routes edits to the objList
       * builder methods.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getObjListList()
      )
    /**
     * @param value The objList to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addObjList")
    public fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.Bean2.g_Entry, ObjListProxy>.add(value: com.galdeza.data.local.datastore.proto.Bean2.g_Entry) {
      // Appends one whole g_Entry; build it with _initializegEntry { key = "k"; value = 1 } and
      // pass in the result.
      _builder.addObjList(value)
    }/**
     * @param value The objList to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignObjList")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.Bean2.g_Entry, ObjListProxy>.plusAssign(value: com.galdeza.data.local.datastore.proto.Bean2.g_Entry) {
      add(value)
    }/**
     * @param values The objList to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllObjList")
    public fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.Bean2.g_Entry, ObjListProxy>.addAll(values: kotlin.collections.Iterable<com.galdeza.data.local.datastore.proto.Bean2.g_Entry>) {
      _builder.addAllObjList(values)
    }/**
     * @param values The objList to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllObjList")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.Bean2.g_Entry, ObjListProxy>.plusAssign(values: kotlin.collections.Iterable<com.galdeza.data.local.datastore.proto.Bean2.g_Entry>) {
      addAll(values)
    }/**
     * @param index The index to set the value at.
     * @param value The objList to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setObjList")
    public operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.Bean2.g_Entry, ObjListProxy>.set(index: kotlin.Int, value: com.galdeza.data.local.datastore.proto.Bean2.g_Entry) {
      // Replaces the entry at index under the same bounds rule as intList's set.
      _builder.setObjList(index, value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearObjList")
    public fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.Bean2.g_Entry, ObjListProxy>.clear() {
      _builder.clearObjList()
    }


    /**
     * Holds a Bean1 message from this package; as with obj, an unset book reads as the default
     * instance, and hasBook tells the two apart.
     */
    public var book: com.galdeza.data.local.datastore.proto.Bean1
      @JvmName("getBook")
      get() = _builder.getBook()
      @JvmName("setBook")
      set(value) {
        _builder.setBook(value)
      }
    public fun clearBook() {
      _builder.clearBook()
    }
    /**
     * @return Whether the book field is set.
     */
    public fun hasBook(): kotlin.Boolean {
      return _builder.hasBook()
    }

    /**
     * Build the value with _initializesearchResponse. Assigning replaces any earlier response in
     * full, so its previous results are not kept.
     */
    public var searchResponse: com.galdeza.data.local.datastore.proto.Bean2.SearchResponse
      @JvmName("getSearchResponse")
      get() = _builder.getSearchResponse()
      @JvmName("setSearchResponse")
      set(value) {
        _builder.setSearchResponse(value)
      }
    public fun clearSearchResponse() {
      _builder.clearSearchResponse()
    }
    /**
     * @return Whether the searchResponse field is set.
     */
    public fun hasSearchResponse(): kotlin.Boolean {
      return _builder.hasSearchResponse()
    }

    /**
     * Takes a SearchResponse.Result directly, separate from any results held inside
     * searchResponse; build it with SearchResponseKt._initializeresult.
     */
    public var searchResult: com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Result
      @JvmName("getSearchResult")
      get() = _builder.getSearchResult()
      @JvmName("setSearchResult")
      set(value) {
        _builder.setSearchResult(value)
      }
    public fun clearSearchResult() {
      _builder.clearSearchResult()
    }
    /**
     * @return Whether the searchResult field is set.
     */
    public fun hasSearchResult(): kotlin.Boolean {
      return _builder.hasSearchResult()
    }

    /**
     * Build this value with OuterKt.MiddleAAKt._initializeinner, since its type sits three levels
     * down in the nesting.
     */
    public var inner: com.galdeza.data.local.datastore.proto.Bean2.Outer.MiddleAA.Inner
      @JvmName("getInner")
      get() = _builder.getInner()
      @JvmName("setInner")
      set(value) {
        _builder.setInner(value)
      }
    public fun clearInner() {
      _builder.clearInner()
    }
    /**
     * @return Whether the inner field is set.
     */
    public fun hasInner(): kotlin.Boolean {
      return _builder.hasInner()
    }

    /**
     * Unlike name, this string has a has-method, so an explicitly set empty string and an unset
     * field can be told apart.
     */
    public var one1: kotlin.String
      @JvmName("getOne1")
      get() = _builder.getOne1()
      @JvmName("setOne1")
      set(value) {
        _builder.setOne1(value)
      }
    public fun clearOne1() {
      _builder.clearOne1()
    }
    /**
     * @return Whether the one1 field is set.
     */
    public fun hasOne1(): kotlin.Boolean {
      return _builder.hasOne1()
    }

    public var one2: kotlin.String
      @JvmName("getOne2")
      get() = _builder.getOne2()
      @JvmName("setOne2")
      set(value) {
        _builder.setOne2(value)
      }
    public fun clearOne2() {
      _builder.clearOne2()
    }
    /**
     * @return Whether the one2 field is set.
     */
    public fun hasOne2(): kotlin.Boolean {
      return _builder.hasOne2()
    }

    public var one3: kotlin.String
      @JvmName("getOne3")
      get() = _builder.getOne3()
      @JvmName("setOne3")
      set(value) {
        _builder.setOne3(value)
      }
    public fun clearOne3() {
      _builder.clearOne3()
    }
    /**
     * @return Whether the one3 field is set.
     */
    public fun hasOne3(): kotlin.Boolean {
      return _builder.hasOne3()
    }

    /**
     * Reports which member of testOneof the builder holds, read fresh on each access. It is a val
     * because the case changes only when a member is set or cleared.
     */
    public val testOneofCase: com.galdeza.data.local.datastore.proto.Bean2.TestOneofCase
      @JvmName("getTestOneofCase")
      get() = _builder.getTestOneofCase()

    /**
     * Clears whichever member of testOneof is set, leaving none set.
     */
    public fun clearTestOneof() {
      _builder.clearTestOneof()
    }
    /**
     * With private constructors, these proxies are never instantiated; they serve only as type
     * arguments, so each field's DslList or DslMap picks up its own extension functions.
     */
    public class IntListProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    public class IntMapProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    public class ObjListProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  }

  /**
   * Runs block on a Dsl over a fresh SearchResponse builder and builds once the block returns, so
   * an empty block yields a response with no results. Because it is inline, _create and _build
   * must be PublishedApi.
   */
  public inline fun _initializesearchResponse(block: com.galdeza.data.local.datastore.proto.Bean2Kt.SearchResponseKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.Bean2.SearchResponse =
    com.galdeza.data.local.datastore.proto.Bean2Kt.SearchResponseKt.Dsl._create(com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.newBuilder()).apply { block() }._build()

  public object SearchResponseKt {
    // Wraps one SearchResponse.Builder; results is its only field.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.galdeza.data.local.datastore.proto.Bean2.SearchResponse = _builder.build()

       public val results: com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Result, ResultsProxy>
        /**
         * A read-only view: edit it with results += … or results[i] = …, which go through the
         * ResultsProxy extensions below.
         */
        @kotlin.jvm.JvmSynthetic
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getResultsList()
        )
      /**
       * @param value The results to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addResults")
      public fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Result, ResultsProxy>.add(value: com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Result) {
        // Appends at the end, so the order of add calls becomes the order of results in the built
        // message.
        _builder.addResults(value)
      }
      /**
       * @param value The results to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignResults")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Result, ResultsProxy>.plusAssign(value: com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Result) {
        add(value)
      }
      /**
       * @param values The results to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addAllResults")
      public fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Result, ResultsProxy>.addAll(values: kotlin.collections.Iterable<com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Result>) {
        _builder.addAllResults(values)
      }
      /**
       * @param values The results to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignAllResults")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Result, ResultsProxy>.plusAssign(values: kotlin.collections.Iterable<com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Result>) {
        addAll(values)
      }
      /**
       * @param index The index to set the value at.
       * @param value The results to set.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("setResults")
      public operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Result, ResultsProxy>.set(index: kotlin.Int, value: com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Result) {
        // The index must already exist; this replaces an element and never appends one.
        _builder.setResults(index, value)
      }
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("clearResults")
      public fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Result, ResultsProxy>.clear() {
        _builder.clearResults()
      }

      public class ResultsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    }

    // Example: _initializeresult { url = "u"; snippets += listOf("a", "b") } returns a Result with
    // url u, an empty title and snippets [a, b].
    public inline fun _initializeresult(block: com.galdeza.data.local.datastore.proto.Bean2Kt.SearchResponseKt.ResultKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Result =
      com.galdeza.data.local.datastore.proto.Bean2Kt.SearchResponseKt.ResultKt.Dsl._create(com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Result.newBuilder()).apply { block() }._build()

    public object ResultKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Result.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Result.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.galdeza.data.local.datastore.proto.Bean2.SearchResponse.Result = _builder.build()

        /**
         * Reads as empty until set; clearUrl returns it to empty.
         */
        public var url: kotlin.String
          @JvmName("getUrl")
          get() = _builder.getUrl()
          @JvmName("setUrl")
          set(value) {
            _builder.setUrl(value)
          }
        public fun clearUrl() {
          _builder.clearUrl()
        }

        public var title: kotlin.String
          @JvmName("getTitle")
          get() = _builder.getTitle()
          @JvmName("setTitle")
          set(value) {
            _builder.setTitle(value)
          }
        public fun clearTitle() {
          _builder.clearTitle()
        }

         /**
          * A string list with the same edit rules as intList, with edits routed by SnippetsProxy.
          */
         public val snippets: com.google.protobuf.kotlin.DslList<kotlin.String, SnippetsProxy>
          @kotlin.jvm.JvmSynthetic
          get() = com.google.protobuf.kotlin.DslList(
            _builder.getSnippetsList()
          )
        /**
         * @param value The snippets to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addSnippets")
        public fun com.google.protobuf.kotlin.DslList<kotlin.String, SnippetsProxy>.add(value: kotlin.String) {
          _builder.addSnippets(value)
        }
        /**
         * @param value The snippets to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignSnippets")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, SnippetsProxy>.plusAssign(value: kotlin.String) {
          add(value)
        }
        /**
         * @param values The snippets to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllSnippets")
        public fun com.google.protobuf.kotlin.DslList<kotlin.String, SnippetsProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
          _builder.addAllSnippets(values)
        }
        /**
         * @param values The snippets to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllSnippets")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, SnippetsProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
          addAll(values)
        }
        /**
         * @param index The index to set the value at.
         * @param value The snippets to set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setSnippets")
        public operator fun com.google.protobuf.kotlin.DslList<kotlin.String, SnippetsProxy>.set(index: kotlin.Int, value: kotlin.String) {
          _builder.setSnippets(index, value)
        }
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearSnippets")
        public fun com.google.protobuf.kotlin.DslList<kotlin.String, SnippetsProxy>.clear() {
          _builder.clearSnippets()
        }

        public class SnippetsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
      }
    }
  }

  /**
   * OuterKt.Dsl has no field accessors, so the result carries only what an empty Outer builder
   * produces.
   */
  public inline fun _initializeouter(block: com.galdeza.data.local.datastore.proto.Bean2Kt.OuterKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.Bean2.Outer =
    com.galdeza.data.local.datastore.proto.Bean2Kt.OuterKt.Dsl._create(com.galdeza.data.local.datastore.proto.Bean2.Outer.newBuilder()).apply { block() }._build()

  public object OuterKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.galdeza.data.local.datastore.proto.Bean2.Outer.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.galdeza.data.local.datastore.proto.Bean2.Outer.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.galdeza.data.local.datastore.proto.Bean2.Outer = _builder.build()
    }

    public inline fun _initializemiddleAA(block: com.galdeza.data.local.datastore.proto.Bean2Kt.OuterKt.MiddleAAKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.Bean2.Outer.MiddleAA =
      com.galdeza.data.local.datastore.proto.Bean2Kt.OuterKt.MiddleAAKt.Dsl._create(com.galdeza.data.local.datastore.proto.Bean2.Outer.MiddleAA.newBuilder()).apply { block() }._build()

    public object MiddleAAKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.galdeza.data.local.datastore.proto.Bean2.Outer.MiddleAA.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.galdeza.data.local.datastore.proto.Bean2.Outer.MiddleAA.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.galdeza.data.local.datastore.proto.Bean2.Outer.MiddleAA = _builder.build()

      }

      // Example: _initializeinner { ival = 5L; booly = true } yields an Inner that can be assigned
      // to the Bean2 Dsl's inner property.
      public inline fun _initializeinner(block: com.galdeza.data.local.datastore.proto.Bean2Kt.OuterKt.MiddleAAKt.InnerKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.Bean2.Outer.MiddleAA.Inner =
        com.galdeza.data.local.datastore.proto.Bean2Kt.OuterKt.MiddleAAKt.InnerKt.Dsl._create(com.galdeza.data.local.datastore.proto.Bean2.Outer.MiddleAA.Inner.newBuilder()).apply { block() }._build()

      public object InnerKt {
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        @com.google.protobuf.kotlin.ProtoDslMarker
        public class Dsl private constructor(
          private val _builder: com.galdeza.data.local.datastore.proto.Bean2.Outer.MiddleAA.Inner.Builder
        ) {
          public companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: com.galdeza.data.local.datastore.proto.Bean2.Outer.MiddleAA.Inner.Builder): Dsl = Dsl(builder)
          }

          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _build(): com.galdeza.data.local.datastore.proto.Bean2.Outer.MiddleAA.Inner = _builder.build()

          /**
           * There is no has-method, so an unset ival reads as 0, and clearIval restores that.
           */
          public var ival: kotlin.Long
            @JvmName("getIval")
            get() = _builder.getIval()
            @JvmName("setIval")
            set(value) {
              _builder.setIval(value)
            }
          public fun clearIval() {
            _builder.clearIval()
          }

          public var booly: kotlin.Boolean
            @JvmName("getBooly")
            get() = _builder.getBooly()
            @JvmName("setBooly")
            set(value) {
              _builder.setBooly(value)
            }
          public fun clearBooly() {
            _builder.clearBooly()
          }
        }
      }
    }
  }

  /**
   * Builds a g_Entry for obj or objList; any field the block leaves untouched stays unset, not
   * merely empty.
   */
  public inline fun _initializegEntry(block: com.galdeza.data.local.datastore.proto.Bean2Kt.g_EntryKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.Bean2.g_Entry =
    com.galdeza.data.local.datastore.proto.Bean2Kt.g_EntryKt.Dsl._create(com.galdeza.data.local.datastore.proto.Bean2.g_Entry.newBuilder()).apply { block() }._build()

  public object g_EntryKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.galdeza.data.local.datastore.proto.Bean2.g_Entry.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.galdeza.data.local.datastore.proto.Bean2.g_Entry.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.galdeza.data.local.datastore.proto.Bean2.g_Entry = _builder.build()

      /**
       * Has presence: key = "" makes hasKey true, while a key that was never set also reads as ""
       * but hasKey stays false.
       */
      public var key: kotlin.String
        @JvmName("getKey")
        get() = _builder.getKey()
        @JvmName("setKey")
        set(value) {
          _builder.setKey(value)
        }
      public fun clearKey() {
        _builder.clearKey()
      }
      /**
       * @return Whether the key field is set.
       */
      public fun hasKey(): kotlin.Boolean {
        return _builder.hasKey()
      }

      /**
       * Follows the same presence rule as key: value = 0 makes hasValue true even though the value
       * read matches the unset default. Inside the setter, value names the parameter, not this
       * property, so the call does not recurse.
       */
      public var value: kotlin.Int
        @JvmName("getValue")
        get() = _builder.getValue()
        @JvmName("setValue")
        set(value) {
          _builder.setValue(value)
        }
      public fun clearValue() {
        _builder.clearValue()
      }
      /**
       * @return Whether the value field is set.
       */
      public fun hasValue(): kotlin.Boolean {
        return _builder.hasValue()
      }
    }
  }
}
