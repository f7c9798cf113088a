/*
 * An order record whose fee and count are kept as strings, as the JSON gives them, so callers must
 * parse totalFee or exchangeNum themselves. The whole record crosses a Parcel as one JSON string
 * through JsonParcelCreator.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class GiftCmsOrder(
    val id: String? = null,
    val userId: String? = null,
    val totalFee: String? = null,
    val prdId: String? = null,
    val outTradeNo: String? = null,
    val exchangeNum: String? = null,
    val attach: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = CREATOR.write(dest, this)

    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(serializer()) { arrayOfNulls<GiftCmsOrder>(it) }
    }
}
