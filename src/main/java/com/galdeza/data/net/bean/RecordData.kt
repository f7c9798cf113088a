/*
 * Holds a payment string, an income string and an optional list of Parcelable items, and moves
 * them through an Android Parcel. writeToParcel writes the fields in a fixed order, and CREATOR
 * reads them back in that same order.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class RecordData<Item : Parcelable>(
    val payment: String? = "",
    val income: String? = "",
    val list: List<Item>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(payment)
        parcel.writeString(income)
        val list = list
        // A leading 0/1 marks whether the list is present
        if (list == null) {
            parcel.writeInt(0)
            return
        }
        // After the 1 marker comes the item count, so the reader knows how many items follow.
        parcel.writeInt(1)
        parcel.writeInt(list.size)
        for (item in list) {
            parcel.writeParcelable(item, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecordData<*>> {
            override fun createFromParcel(parcel: Parcel): RecordData<*> {
                val payment = parcel.readString()
                val income = parcel.readString()
                // For example, a marker of 1, a count of 2 and two items give a two-item list,
                // while a marker of 0 gives null.
                val list = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val items = ArrayList<Parcelable?>(size)
                    for (i in 0 until size) {
                        // Item classes are resolved with RecordData's class loader.
                        items.add(parcel.readParcelable(RecordData::class.java.classLoader))
                    }
                    items
                }
                // The item type is not stored in the parcel, so the list is cast back without a
                // check.
                @Suppress("UNCHECKED_CAST")
                return RecordData(payment, income, list as List<Parcelable>?)
            }

            override fun newArray(size: Int): Array<RecordData<*>?> {
                return arrayOfNulls(size)
            }
        }
    }
}
