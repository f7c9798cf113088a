/*
 * Entry points for building a MyIdentityList from scratch, and for deriving modified copies at any
 * of its three levels, by running a block against a builder-backed Dsl.
 */
@file:JvmName("MyIdentityListKtKt")

package com.galdeza.data.local.datastore.proto

@kotlin.jvm.JvmName("-initializemyIdentityList")
inline fun myIdentityList(block: MyIdentityListKt.Dsl.() -> Unit): MyIdentityList =
  MyIdentityListKt.Dsl._create(MyIdentityList.newBuilder()).apply { block() }._build()

/**
 * Starts from toBuilder(), so fields the block leaves alone keep the receiver's values, and list
 * additions append to the copied entries. The receiver itself is unchanged.
 */
inline fun MyIdentityList.copy(block: MyIdentityListKt.Dsl.() -> Unit): MyIdentityList =
  MyIdentityListKt.Dsl._create(this.toBuilder()).apply { block() }._build()

inline fun MyIdentityList.UserAuthedIdentity.copy(block: MyIdentityListKt.UserAuthedIdentityKt.Dsl.() -> Unit): MyIdentityList.UserAuthedIdentity =
  MyIdentityListKt.UserAuthedIdentityKt.Dsl._create(this.toBuilder()).apply { block() }._build()

inline fun MyIdentityList.UserAuthedIdentity.AuthedIdentity.copy(block: MyIdentityListKt.UserAuthedIdentityKt.AuthedIdentityKt.Dsl.() -> Unit): MyIdentityList.UserAuthedIdentity.AuthedIdentity =
  MyIdentityListKt.UserAuthedIdentityKt.AuthedIdentityKt.Dsl._create(this.toBuilder()).apply { block() }._build()
