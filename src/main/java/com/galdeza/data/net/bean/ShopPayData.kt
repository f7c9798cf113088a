/*
 * Wraps an optional integer that kotlinx serialization can encode and Android can parcel, writing
 * a presence flag before the value so null stays distinct from every number.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ShopPayData(val payModel: Int?=null) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0/1 flag marks whether payModel is present
        if (payModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(payModel)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ShopPayData> = object : Parcelable.Creator<ShopPayData> {
            override fun createFromParcel(parcel: Parcel): ShopPayData {
                // The flag is read first, and a second int is read only when the flag is nonzero:
                // payModel 3 parcels as 1, 3 and reads back as 3, while null parcels as a lone 0.
                return ShopPayData(if (parcel.readInt() == 0) null else parcel.readInt())
            }

            override fun newArray(size: Int): Array<ShopPayData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
