/*
 * Carries an optional express info record and an optional list of express items, serializable with
 * kotlinx.serialization and sent through Android Parcels by a hand-written Parcelable.
 * writeToParcel and Creator.createFromParcel must mirror each other: a presence flag for each
 * field, then the list size before its items.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class ExpressListData(val express: ExpressListInfo? = null, val data : List<ExpressListItem>? = null):Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExpressListData> = Creator()
    }

    class Creator : Parcelable.Creator<ExpressListData> {
        override fun createFromParcel(parcel: Parcel): ExpressListData {
            // A flag of 0 means express was written as null; any other value means its fields
            // follow.
            val express: ExpressListInfo? = if (parcel.readInt() == 0) null else {
                ExpressListInfo.CREATOR.createFromParcel(parcel)
            }

            var data: ArrayList<ExpressListItem>? = null
            if (parcel.readInt() != 0) {
                // The size is read only when the list flag is nonzero; for example, flag 1 and
                // size 2 are followed by two items.
                val size = parcel.readInt()
                data = ArrayList(size)
                repeat(size) {
                    data.add(parcelableCreator<ExpressListItem>().createFromParcel(parcel))
                }
            }
            return ExpressListData(express, data)

        }

        override fun newArray(size: Int): Array<ExpressListData?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (express == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            express.writeToParcel(dest, flags)
        }
        val data = this.data
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count must come before the items so the reader knows how many to create.
            dest.writeInt(data.size)
            data.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }
}
