/*
 * Wraps an optional list of LocalBean records for serialization and Parcel transport.
 * writeToParcel writes a null flag, then the count, then each item through LocalBean's own writer.
 * The Creator reads that same layout back and hands each item to LocalBean.CREATOR.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class LocalList(
    var list:List<LocalBean>? = null
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // 0 marks a null list, 1 is followed by the size and the items
        if (list == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list!!.size)
            list!!.forEach {
                it.writeToParcel(dest,flags)
            }
        }
    }

    class Creator : Parcelable.Creator<LocalList> {
        override fun createFromParcel(parcel: Parcel): LocalList {
            // A leading 0 gives a null list, so an empty list (flag 1, size 0) stays distinct from
            // null; two items read back as 1, 2, then two five-string records.
            return LocalList(list = if (parcel.readInt() == 0) null else {
                val length = parcel.readInt()
                val list = ArrayList<LocalBean>(length)
                for (i in 0 until length){
                    // Each call reads exactly the five strings that one LocalBean wrote, leaving
                    // the parcel at the start of the next item.
                    list.add(LocalBean.CREATOR.createFromParcel(parcel))
                }
                list
            })
        }

        override fun newArray(size: Int): Array<LocalList?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalList> = Creator()
    }
}
