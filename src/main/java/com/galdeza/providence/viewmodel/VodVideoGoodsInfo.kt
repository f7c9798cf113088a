/*
 * A goods item shown on a video page, serializable and parcelled by hand. writeToParcel writes the
 * four strings in declaration order, and CREATOR reads them back in that same order.
 */
package com.galdeza.providence.viewmodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * 视频页商品：ID、标题、价格、图片
 */
@Serializable
data class VodVideoGoodsInfo(
    val id: String = "",
    val title: String = "",
    val price: String = "",
    val image: String = "",
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(price)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VodVideoGoodsInfo> {
            override fun createFromParcel(parcel: Parcel): VodVideoGoodsInfo {
                // Reads must follow the write order exactly; reordering either side silently swaps
                // fields.
                return VodVideoGoodsInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<VodVideoGoodsInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
