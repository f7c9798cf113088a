/*
 * Holds one goods item with shop, price, image, title and an optional location, as nullable
 * strings that kotlinx.serialization can fill and Android can pass as a Parcelable. writeToParcel
 * and the private Parcel constructor must match step for step: nine strings in field order, then
 * an int flag, then the location's own data only when the flag is 1.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class LiveGoodsDataBean(
   val ads: String? = null,
   val shop_id: String? = null,
   val img: String? = null,
   val price: String? = null,
   val shop_type: String? = null,
   val shop_title: String? = null,
   val id: String? = null,
   val title: String? = null,
   val prices: String? = null,
   val location: GoodsLocation? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveGoodsDataBean> = Creator()
    }

    class Creator : Parcelable.Creator<LiveGoodsDataBean> {
        override fun createFromParcel(parcel: Parcel): LiveGoodsDataBean {
            return LiveGoodsDataBean(parcel)
        }

        /**
         * For example, size 3 gives [null, null, null].
         */
        override fun newArray(size: Int): Array<LiveGoodsDataBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads in exactly the order writeToParcel writes, so moving one read shifts every later
     * field. A flag of 0 gives a null location and reads no more data.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else GoodsLocation.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ads)
        dest.writeString(shop_id)
        dest.writeString(img)
        dest.writeString(price)
        dest.writeString(shop_type)
        dest.writeString(shop_title)
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(prices)
        // Presence flag precedes the optional location
        if (location == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            location.writeToParcel(dest, flags)
        }
    }
}
