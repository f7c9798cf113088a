/*
 * Holds one serializable list record and carries it through an Android Parcel: writeToParcel
 * writes the ten fields in declaration order, and Creator.createFromParcel reads them back in that
 * order into the constructor, found through CREATOR.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlinx.serialization.Serializable

@Serializable
class ListBean(
    val id: String? = "",
    val uid: Int = 0,
    val price: String? = "",
    val addtime:Long=0,
    val type: Int = 0,
    val order_id: String? = "",
    val payment: Int = 0,
    val img: String? = "",
    val username: String? = "",
    val title: String? = ""
) : Parcelable {
    /**
     * Write order must match the reads in createFromParcel exactly; swapping two same-typed fields
     * such as img and title would silently exchange their values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(uid)
        dest.writeString(price)
        dest.writeLong(addtime)
        dest.writeInt(type)
        dest.writeString(order_id)
        dest.writeInt(payment)
        dest.writeString(img)
        dest.writeString(username)
        dest.writeString(title)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ListBean> {
        override fun createFromParcel(parcel: Parcel): ListBean {
            return ListBean(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Slots start null for the caller to fill.
         */
        override fun newArray(size: Int): Array<ListBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListBean> = Creator()
    }
}
