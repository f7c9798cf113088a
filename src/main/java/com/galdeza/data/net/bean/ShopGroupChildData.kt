/*
 * Holds a nullable id, pid and title, each defaulting to null, which kotlinx.serialization can
 * encode and Android can pass as a Parcelable.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ShopGroupChildData(
    var id: String? = null,
    var pid: String? = null,
    var title: String? = null
) : Parcelable
