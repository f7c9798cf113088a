/*
 * Holds a single checked flag that can be passed as an Android Parcelable or serialized with
 * kotlinx.serialization.
 */
package com.galdeza.providence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ProtocolCheckState(
    val isChecked: Boolean
) : Parcelable
