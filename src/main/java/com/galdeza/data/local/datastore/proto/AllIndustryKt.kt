/*
 * Builds AllIndustry protobuf messages and their nested Industry, SubIndustry and NewIdentity
 * messages through Kotlin lambda blocks. Each level has a Dsl class that wraps one protobuf
 * builder. A factory function creates the builder, wraps it with _create, runs the caller's block
 * against the wrapper and finishes with _build. Scalar properties read and write the builder
 * directly. Each repeated field is exposed as a DslList whose add, +=, set and clear extensions
 * call the builder, so all state lives in the builder and the wrapper holds nothing else. The
 * nesting runs AllIndustry.industries, then Industry.child, then SubIndustry.identities, each a
 * list of the next message type.
 */
package com.galdeza.data.local.datastore.proto

object AllIndustryKt {
  /**
   * Starts from an empty Industry builder, so any field the block does not set keeps its protobuf
   * default; the finished Industry is usually appended with industries += industry { ... } inside
   * an allIndustry block.
   */
  @kotlin.jvm.JvmName("_initializeindustry")
  inline fun industry(block: IndustryKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.AllIndustry.Industry =
    IndustryKt.Dsl._create(com.galdeza.data.local.datastore.proto.AllIndustry.Industry.newBuilder()).apply { block() }._build()
  /**
   * Scope for allIndustry blocks; the marker annotation stops a nested block such as industry { }
   * from implicitly reaching this outer receiver, so inside it only the Industry fields resolve.
   */
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.galdeza.data.local.datastore.proto.AllIndustry.Builder
  ) {
    // The private constructor plus this factory mean a Dsl can only be made around a builder
    // passed in by the inline entry functions; PublishedApi lets those public inline functions
    // call this internal member.
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.galdeza.data.local.datastore.proto.AllIndustry.Builder): Dsl = Dsl(builder)
    }

    // Called once after the block has run; it returns the builder's message, so the result
    // reflects every change made inside the block.
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.galdeza.data.local.datastore.proto.AllIndustry = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    class IndustriesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     // Each read wraps the builder's current industries list in a new DslList; the list itself is
     // only read, and every change goes through the extension functions below, which act on
     // _builder rather than on the wrapped list.
     val industries: com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry, IndustriesProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getIndustriesList()
      )
    /**
     * @param value The industries to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addIndustries")
    fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry, IndustriesProxy>.add(value: com.galdeza.data.local.datastore.proto.AllIndustry.Industry) {
      // Appends one Industry after any existing entries; duplicates are kept, since nothing checks
      // the list for an equal entry.
      _builder.addIndustries(value)
    }
    /**
     * @param value The industries to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignIndustries")
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry, IndustriesProxy>.plusAssign(value: com.galdeza.data.local.datastore.proto.AllIndustry.Industry) {
      // Lets industries += x read as an append; it only forwards to add, so both forms behave the
      // same.
      add(value)
    }
    /**
     * @param values The industries to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllIndustries")
    fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry, IndustriesProxy>.addAll(values: kotlin.collections.Iterable<com.galdeza.data.local.datastore.proto.AllIndustry.Industry>) {
      // Appends every item of values in iteration order; an empty iterable leaves the list
      // unchanged.
      _builder.addAllIndustries(values)
    }
    /**
     * @param values The industries to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllIndustries")
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry, IndustriesProxy>.plusAssign(values: kotlin.collections.Iterable<com.galdeza.data.local.datastore.proto.AllIndustry.Industry>) {
      // += with a collection forwards to addAll, so two existing entries plus a list of three
      // gives five.
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The industries to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setIndustries")
    operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry, IndustriesProxy>.set(index: kotlin.Int, value: com.galdeza.data.local.datastore.proto.AllIndustry.Industry) {
      // Replaces the entry at index in place; index must lie in 0 until the current size, so with
      // two entries set(1, v) replaces the second, while set(2, v) is out of range and does not
      // append.
      _builder.setIndustries(index, value)
    }
    // Empties the whole industries list in the builder; call it first inside copy when the list
    // should be replaced rather than extended.
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearIndustries")
    fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry, IndustriesProxy>.clear() {
      _builder.clearIndustries()
    }
  }
  /**
   * Holds the factories and Dsl scopes for the messages nested inside Industry, following the
   * nesting of the message types.
   */
  object IndustryKt {
    /**
     * Same create, run block, build sequence as industry, but for a SubIndustry that is then added
     * to an Industry through child += subIndustry { ... }.
     */
    @kotlin.jvm.JvmName("_initializesubIndustry")
    inline fun subIndustry(block: SubIndustryKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry =
      SubIndustryKt.Dsl._create(com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.newBuilder()).apply { block() }._build()
    /**
     * Scope one level deeper, for the NewIdentity items listed under a SubIndustry.
     */
    object SubIndustryKt {
      // Builds a single NewIdentity from an empty builder; the result is meant for identities +=
      // newIdentity { ... } inside a subIndustry block.
      @kotlin.jvm.JvmName("_initializenewIdentity")
      inline fun newIdentity(block: NewIdentityKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.NewIdentity =
        NewIdentityKt.Dsl._create(com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.NewIdentity.newBuilder()).apply { block() }._build()
      // Wraps a SubIndustry builder; its industryId and name are separate fields from the
      // identically named ones on Industry, and the marker keeps assignments here from reaching an
      // enclosing industry block.
      @com.google.protobuf.kotlin.ProtoDslMarker
      class Dsl private constructor(
        private val _builder: com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.Builder
      ) {
        companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry = _builder.build()

        // Reads and writes go straight to the builder, so a value read back here is the one last
        // assigned in this block or inherited through copy.
        var industryId: kotlin.String
          @JvmName("getIndustryId")
          get() = _builder.getIndustryId()
          @JvmName("setIndustryId")
          set(value) {
            _builder.setIndustryId(value)
          }
        // Resets only this field to its protobuf default and leaves name and identities untouched.
        fun clearIndustryId() {
          _builder.clearIndustryId()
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
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        class IdentitiesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
         // Same wrapping as the industries property: a fresh DslList over the builder's identities
         // list on each read, with the IdentitiesProxy type parameter keeping these extensions
         // from applying to lists of other fields.
         val identities: com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.NewIdentity, IdentitiesProxy>
          @kotlin.jvm.JvmSynthetic
          get() = com.google.protobuf.kotlin.DslList(
            _builder.getIdentitiesList()
          )
        /**
         * @param value The identities to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addIdentities")
        fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.NewIdentity, IdentitiesProxy>.add(value: com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.NewIdentity) {
          /**
           * Appends one NewIdentity to this SubIndustry's identities; entries are kept in
           * insertion order.
           */
          _builder.addIdentities(value)
        }
        /**
         * @param value The identities to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignIdentities")
        @Suppress("NOTHING_TO_INLINE")
        inline operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.NewIdentity, IdentitiesProxy>.plusAssign(value: com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.NewIdentity) {
          add(value)
        }
        /**
         * @param values The identities to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllIdentities")
        fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.NewIdentity, IdentitiesProxy>.addAll(values: kotlin.collections.Iterable<com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.NewIdentity>) {
          _builder.addAllIdentities(values)
        }
        /**
         * @param values The identities to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllIdentities")
        @Suppress("NOTHING_TO_INLINE")
        inline operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.NewIdentity, IdentitiesProxy>.plusAssign(values: kotlin.collections.Iterable<com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.NewIdentity>) {
          // += with a collection forwards to addAll, which appends after the existing identities
          // without removing any.
          addAll(values)
        }
        /**
         * @param index The index to set the value at.
         * @param value The identities to set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setIdentities")
        operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.NewIdentity, IdentitiesProxy>.set(index: kotlin.Int, value: com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.NewIdentity) {
          // Replaces the identity at index without changing the list length; the index must
          // already exist, as with the industries setter.
          _builder.setIdentities(index, value)
        }
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearIdentities")
        fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.NewIdentity, IdentitiesProxy>.clear() {
          // Removes every identity from this SubIndustry only; identities held by other
          // SubIndustry messages are separate and unaffected.
          _builder.clearIdentities()
        }
      }
      // Holds the scope for NewIdentity, the innermost message, which has only scalar fields and
      // no lists.
      object NewIdentityKt {
        /**
         * Wraps a NewIdentity builder; every property pairs a getter and setter on the builder
         * with a clear function that resets that one field.
         */
        @com.google.protobuf.kotlin.ProtoDslMarker
        class Dsl private constructor(
          private val _builder: com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.NewIdentity.Builder
        ) {
          companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.NewIdentity.Builder): Dsl = Dsl(builder)
          }

          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _build(): com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry.NewIdentity = _builder.build()

          /**
           * Nothing here checks id for uniqueness within the identities list.
           */
          var id: kotlin.String
            @JvmName("getId")
            get() = _builder.getId()
            @JvmName("setId")
            set(value) {
              _builder.setId(value)
            }
          fun clearId() {
            _builder.clearId()
          }

          /**
           * industryId is stored on the identity itself as well as on its SubIndustry and
           * Industry; nothing here keeps these in step, so each must be set where it is needed.
           */
          var industryId: kotlin.String
            @JvmName("getIndustryId")
            get() = _builder.getIndustryId()
            @JvmName("setIndustryId")
            set(value) {
              _builder.setIndustryId(value)
            }
          fun clearIndustryId() {
            _builder.clearIndustryId()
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

          var icon: kotlin.String
            @JvmName("getIcon")
            get() = _builder.getIcon()
            @JvmName("setIcon")
            set(value) {
              _builder.setIcon(value)
            }
          fun clearIcon() {
            _builder.clearIcon()
          }

          /**
           * createTime is held as a string, not a timestamp type, so no parsing or format check
           * happens when it is set.
           */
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
           * auth is a Boolean while userAuth below is a string; the two are independent fields and
           * setting one does not change the other.
           */
          var auth: kotlin.Boolean
            @JvmName("getAuth")
            get() = _builder.getAuth()
            @JvmName("setAuth")
            set(value) {
              _builder.setAuth(value)
            }
          fun clearAuth() {
            _builder.clearAuth()
          }

          /**
           * status and type are plain Ints with no range check here; any Int value is written to
           * the builder as given.
           */
          var status: kotlin.Int
            @JvmName("getStatus")
            get() = _builder.getStatus()
            @JvmName("setStatus")
            set(value) {
              _builder.setStatus(value)
            }
          fun clearStatus() {
            _builder.clearStatus()
          }

          var type: kotlin.Int
            @JvmName("getType")
            get() = _builder.getType()
            @JvmName("setType")
            set(value) {
              _builder.setType(value)
            }
          fun clearType() {
            _builder.clearType()
          }

          var userAuth: kotlin.String
            @JvmName("getUserAuth")
            get() = _builder.getUserAuth()
            @JvmName("setUserAuth")
            set(value) {
              _builder.setUserAuth(value)
            }
          fun clearUserAuth() {
            _builder.clearUserAuth()
          }

          /**
           * sort is stored as given; the order of the identities list comes from insertion and set
           * calls, not from this value.
           */
          var sort: kotlin.Int
            @JvmName("getSort")
            get() = _builder.getSort()
            @JvmName("setSort")
            set(value) {
              _builder.setSort(value)
            }
          fun clearSort() {
            _builder.clearSort()
          }
        }
      }
    }
    /**
     * Wraps an Industry builder; it exposes industryId, name and the child list of SubIndustry
     * messages, and is the receiver of both industry { } and Industry.copy blocks.
     */
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val _builder: com.galdeza.data.local.datastore.proto.AllIndustry.Industry.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.galdeza.data.local.datastore.proto.AllIndustry.Industry.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.galdeza.data.local.datastore.proto.AllIndustry.Industry = _builder.build()

      /**
       * Setting industryId here does not change the industryId held by SubIndustry or NewIdentity
       * messages already in child.
       */
      var industryId: kotlin.String
        @JvmName("getIndustryId")
        get() = _builder.getIndustryId()
        @JvmName("setIndustryId")
        set(value) {
          _builder.setIndustryId(value)
        }
      fun clearIndustryId() {
        _builder.clearIndustryId()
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
       * An uninstantiable, behaviorless type to represent the field in
       * generics.
       */
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      class ChildProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
       /**
        * Wraps the builder's child list afresh on each read, so changes made with += or clear are
        * seen on the next read of child.
        */
       val child: com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry, ChildProxy>
        @kotlin.jvm.JvmSynthetic
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getChildList()
        )
      /**
       * @param value The child to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addChild")
      fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry, ChildProxy>.add(value: com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry) {
        /**
         * Appends one SubIndustry after the existing children.
         */
        _builder.addChild(value)
      }
      /**
       * @param value The child to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignChild")
      @Suppress("NOTHING_TO_INLINE")
      inline operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry, ChildProxy>.plusAssign(value: com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry) {
        add(value)
      }
      /**
       * @param values The child to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addAllChild")
      fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry, ChildProxy>.addAll(values: kotlin.collections.Iterable<com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry>) {
        // Appends every SubIndustry from values in iteration order; nothing is removed first, so
        // call clear before it for a replacement.
        _builder.addAllChild(values)
      }
      /**
       * @param values The child to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignAllChild")
      @Suppress("NOTHING_TO_INLINE")
      inline operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry, ChildProxy>.plusAssign(values: kotlin.collections.Iterable<com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry>) {
        addAll(values)
      }
      /**
       * @param index The index to set the value at.
       * @param value The child to set.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("setChild")
      operator fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry, ChildProxy>.set(index: kotlin.Int, value: com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry) {
        // Replaces the child at index; the index must already exist, as with the other setters.
        _builder.setChild(index, value)
      }
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("clearChild")
      fun com.google.protobuf.kotlin.DslList<com.galdeza.data.local.datastore.proto.AllIndustry.Industry.SubIndustry, ChildProxy>.clear() {
        // Removes all SubIndustry children of this Industry, together with the identities they
        // hold.
        _builder.clearChild()
      }
    }
  }
}
