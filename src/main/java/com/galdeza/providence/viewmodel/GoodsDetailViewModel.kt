/*
 * Exposes the GoodsDetail saved under key "goodsDetail" as a read-only flow that holds null until
 * set.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.galdeza.data.net.bean.GoodsDetail

class GoodsDetailViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    val goodsDetailStateFlow = savedStateHandle.getStateFlow<GoodsDetail?>("goodsDetail", null)

}
