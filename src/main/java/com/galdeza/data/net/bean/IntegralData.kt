/*
 * A generic page of items with a next-page flag and two string totals, both parcelable and
 * serializable.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent fields become false, an empty string or a null list.
 */
@Parcelize
@Serializable
data class IntegralData<Item : Parcelable>(
    val hasNextPage: Boolean? = false,
    val obtainIntegral: String? = "",
    val payIntegral: String? = "",
    val integralList: List<Item>? = null
) : Parcelable
