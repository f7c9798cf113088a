/*
 * One list entry of three strings, each empty by default, that can be parcelled and serialized.
 */
package com.galdeza.providence.activity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ExpressDetailsListItem(val state: String = "", val content: String = "", val time: String = "") : Parcelable
