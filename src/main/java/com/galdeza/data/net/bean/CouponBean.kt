/*
 * Describes a coupon as the server sends it. The snake_case property names match the JSON keys
 * directly, so no @SerialName is needed. The coupon is parceled as one JSON string through
 * JsonParcelCreator, so the counts, flags and time strings arrive exactly as they were decoded.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CouponBean(
    val id: String? = null,
    val title: String? = null,
    val type: Int? = null,
    val types: Int? = null,
    val genre: Int? = null,
    val discount: String? = null,
    val filled: String? = null,
    val num: Int? = null,
    val total: Int? = null,
    val receive_number: Int? = null,
    val day: Int? = null,
    val sort: Int? = null,
    val state: Int? = null,
    val is_show: Int? = null,
    val goods_id: String? = null,
    val goods_title: String? = null,
    val store_id: String? = null,
    val position: Int? = null,
    val position_ext: String? = null,
    val starttime: String? = null,
    val endtime: String? = null,
    val addtime: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * The shared Json instance leaves out null fields, and on reading they return as null rather
     * than 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = CREATOR.write(dest, this)

    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(serializer()) { arrayOfNulls<CouponBean>(it) }
    }
}
