/*
 * Holds two category strings, a goods string and an optional list of CustomClassifyItem entries.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so keys absent when deserializing leave them null.
 */
@Parcelize
@Serializable
data class CustomClassifyData(
    val cate1:String? = null,
    val cate2:String? = null,
    val goods:String? = null,
    val list:MutableList<CustomClassifyItem>? = null
):Parcelable
