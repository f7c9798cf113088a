/*
 * Holds an optional key and value string pair that kotlinx.serialization can decode and Android
 * can parcel. writeToParcel writes k then v, and CREATOR reads them back in that order.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class GoodsSpecification (
    var k: String? = null,
    var v: String? = null

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(k)
        parcel.writeString(v)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GoodsSpecification> {
            override fun createFromParcel(parcel: Parcel): GoodsSpecification {
                // Reads are positional, so changing the order on either side would silently swap k
                // and v.
                return GoodsSpecification(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<GoodsSpecification?> {
                return arrayOfNulls(size)
            }
        }
    }
}
