/*
 * Holds three optional strings that kotlinx.serialization can decode and Android can pass between
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order: shop_type, to, type.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class GoodsLocation(
    val shop_type: String? = null,
    val to: String? = null,
    val type: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shop_type)
        parcel.writeString(to)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GoodsLocation> {
            override fun createFromParcel(parcel: Parcel): GoodsLocation {
                // Reads the strings by position in the order they were written, so a null field
                // comes back as null.
                return GoodsLocation(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<GoodsLocation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
