/*
 * Holds a banner entry as five nullable strings, serializable by kotlinx.serialization and
 * passable through an Android Parcel, where writeToParcel and Creator must keep one field order.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class BannerBean(
    var id: String? = null,
    var title: String? = null,
    var simg: String? = null,
    var type: String? = null,
    var url: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannerBean> = Creator()
    }

    class Creator : Parcelable.Creator<BannerBean> {
        /**
         * Reads id, title, simg, type, url in writeToParcel's order; swapping any two reads
         * silently swaps those fields.
         */
        override fun createFromParcel(parcel: Parcel) = BannerBean(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<BannerBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(simg)
        dest.writeString(type)
        dest.writeString(url)
    }
}
