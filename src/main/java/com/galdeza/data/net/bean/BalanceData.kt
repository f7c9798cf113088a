/*
 * Holds one page of Item entries with defray and income strings and a last-page flag.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so serialized input lacking a key decodes to false, an empty
 * string or a null list.
 */
@Parcelize
@Serializable
data class BalanceData<Item : Parcelable>(
    val lastPage: Boolean? = false,
    val defray: String? = "",
    val income: String? = "",
    val list: List<Item>? = null,
) : Parcelable
