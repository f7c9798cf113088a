/*
 * Holds a pair of strings, both empty by default, usable as kotlinx-serialized data and as a
 * Parcelable.
 */
package com.galdeza.providence.activity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class UpdateEditOtherItem(
    val k : String = "",
    val v : String = ""
) : Parcelable
