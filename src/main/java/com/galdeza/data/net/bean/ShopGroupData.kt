/*
 * Has the same nullable id, pid and title fields plus a nullable list of ShopGroupChildData, so
 * one serialized or parcelled object carries its nested child records.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ShopGroupData(
    var id: String? = null,
    var pid: String? = null,
    var title: String? = null,
    var child: ArrayList<ShopGroupChildData>? = null
) : Parcelable
