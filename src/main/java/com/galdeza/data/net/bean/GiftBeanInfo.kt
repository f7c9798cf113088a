/*
 * Carries a gift entry, an optional order plus six nullable strings, through kotlinx.serialization
 * or as an Android Parcelable. writeToParcel writes the fields in one fixed order and Creator
 * reads them back in that same order, so both must change together.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class GiftBeanInfo(
    val order: GiftCmsOrder? = null,
    val contentId: String?=null,
    val title: String?=null,
    val model: String?=null,
    val time: String?=null,
    val collect: String?=null,
    val poster: String?=null
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 marks whether an order follows
        if (order == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The order is written inline with no length, so the reader must read exactly what
            // GiftCmsOrder writes before the strings.
            order.writeToParcel(parcel, flags)
        }
        parcel.writeString(contentId)
        parcel.writeString(title)
        parcel.writeString(model)
        parcel.writeString(time)
        parcel.writeString(collect)
        parcel.writeString(poster)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftBeanInfo> = Creator()
    }

    class Creator : Parcelable.Creator<GiftBeanInfo> {
        override fun createFromParcel(parcel: Parcel): GiftBeanInfo = GiftBeanInfo(
            if (parcel.readInt() == 0) null else GiftCmsOrder.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<GiftBeanInfo?> {
            return arrayOfNulls(size)
        }
    }
}
