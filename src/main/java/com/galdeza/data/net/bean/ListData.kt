/*
 * Holds one page of a paged list and its paging markers, serializable by kotlinx.serialization and
 * by hand as an Android Parcelable. The nested Creator must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ListData<out Item : Parcelable>(
    val pageNum: Int? = 1,
    val nextPage: Int? = 0,
    val hasNextPage: Boolean? = false,
    val list: List<Item>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Every nullable field is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For pageNum 3 this writes 1 then 3; a null pageNum writes only 0.
        if (pageNum == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(pageNum)
        }
        if (nextPage == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(nextPage)
        }
        if (hasNextPage == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The boolean travels as an int; the reader turns any nonzero value back into true.
            dest.writeInt(if (hasNextPage) 1 else 0)
        }
        if (list == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) {
                dest.writeParcelable(item, flags)
            }
        }
    }

    class Creator : Any(), Parcelable.Creator<ListData<*>> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ListData<*> {
            // Kotlin evaluates these arguments left to right, so each flag is read before its
            // value, matching the write order.
            return ListData<Parcelable>(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else MutableList<Parcelable?>(parcel.readInt()) {
                    parcel.readParcelable<Parcelable>(ListData::class.java.classLoader)
                } as List<Parcelable>
            )
        }

        override fun newArray(size: Int): Array<out ListData<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListData<*>> = ListData.Creator()
    }
}
