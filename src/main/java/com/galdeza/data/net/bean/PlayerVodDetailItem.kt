/*
 * Holds a named, typed list of PlayerVodDetailItemList entries that kotlinx.serialization builds
 * from JSON and Android passes as a Parcelable. writeToParcel writes the name, a count, each
 * entry, then a flagged type, and Creator.createFromParcel reads them back in that exact order, so
 * the two sides must change together.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class PlayerVodDetailItem(
    @SerialName("name") val name: String? = null,
    @SerialName("list") val list: List<PlayerVodDetailItemList>,
    @SerialName("type") val type: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // The count lets the reader presize the list and know how many nested entries follow; an
        // empty list writes only 0 and no entries.
        parcel.writeInt(list.size)
        for (item in list) {
            item.writeToParcel(parcel, flags)
        }
        // A leading 0 marks a null type, 1 is followed by the value
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerVodDetailItem> = Creator()
    }

    class Creator : Parcelable.Creator<PlayerVodDetailItem> {
        override fun createFromParcel(parcel: Parcel): PlayerVodDetailItem {
            val name = parcel.readString()
            val size = parcel.readInt()
            val list = ArrayList<PlayerVodDetailItemList>(size)
            repeat(size) {
                list.add(PlayerVodDetailItemList.CREATOR.createFromParcel(parcel))
            }
            // The flag is read first, and only a nonzero flag reads a second int: [1, 7] gives
            // type 7, while [0] gives null.
            val type = if (parcel.readInt() == 0) null else parcel.readInt()
            return PlayerVodDetailItem(name, list, type)
        }

        override fun newArray(size: Int): Array<PlayerVodDetailItem?> {
            return arrayOfNulls(size)
        }
    }
}
