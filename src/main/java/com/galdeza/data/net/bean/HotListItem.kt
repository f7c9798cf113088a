/*
 * Holds one ranked string entry that can be serialized and parcelled; both fields default to null.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class HotListItem(val sort: Int? = null, val value: String? = null) : Parcelable
