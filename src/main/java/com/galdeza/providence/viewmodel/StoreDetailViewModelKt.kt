/*
 * Shared Compose state; holds -1 until a successful getIndex parses order_return_num.
 */
@file:JvmName("StoreDetailViewModelKt")

package com.galdeza.providence.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf

var orderReturnNum: MutableState<Int> = mutableIntStateOf(-1)
