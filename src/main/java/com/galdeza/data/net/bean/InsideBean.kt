/*
 * Holds three optional strings, type, shop_type and to, for kotlinx.serialization and Android
 * Parcel transfer.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class InsideBean(
    val type: String? = null,
    var shop_type: String? = null,
    var to: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InsideBean> = Creator()
    }

    class Creator : Parcelable.Creator<InsideBean> {
        /**
         * Reads the strings in the order writeToParcel writes them; adding or moving a field means
         * changing both sides together, or values shift into the wrong properties.
         */
        override fun createFromParcel(parcel: Parcel) = InsideBean(
                type = parcel.readString(),
                shop_type = parcel.readString(),
                to = parcel.readString())


        override fun newArray(listSize: Int) = arrayOfNulls<InsideBean>(size = listSize)

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(shop_type)
        dest.writeString(to)
    }

}
