/*
 * Carries three nullable strings, all defaulting to null, serializable with kotlinx.serialization
 * and parcelable between Android components.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class DaRenLocation(
    var type: String? = null,
    var shop_type: String? = null,
    var to: String? = null
) : Parcelable
