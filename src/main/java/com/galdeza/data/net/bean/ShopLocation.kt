/*
 * Carries three optional strings that kotlinx serialization can encode and Android can pass
 * between components as a Parcelable. writeToParcel writes the fields in declaration order, and
 * CREATOR rebuilds the object by reading them back in that same order.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ShopLocation(var type:String?=null,
                        var shop_type: String? = null,
                        var to: String? = null) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(shop_type)
        dest.writeString(to)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ShopLocation> = object : Parcelable.Creator<ShopLocation> {
            override fun createFromParcel(parcel: Parcel): ShopLocation {
                // The reads are positional and must mirror writeToParcel exactly; a null field
                // round-trips as null.
                return ShopLocation(parcel.readString(),parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ShopLocation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
