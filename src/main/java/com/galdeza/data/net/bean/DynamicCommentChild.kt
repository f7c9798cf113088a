/*
 * Holds a comment count, a total and a list of comment items, serializable with
 * kotlinx.serialization and passable through an Android Parcel. writeToParcel writes a
 * list-present flag, the size, then a flag before each item, and createFromParcel reads that same
 * sequence, so both must change together.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class DynamicCommentChild(
    var count: String? = null,
    var total: String? = null,
    var list: List<DynamicCommentItem?>? = null
):Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.count)
        dest.writeString(this.total)
        // Flag 0 marks a null list so it stays distinct from an empty list, which writes 1 then
        // size 0.
        if (list == null) {
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            val size = list?.size ?: 0
            dest.writeInt(size)
            list?.forEach{
                // A null element is written as flag 0 alone, so element positions survive the
                // round trip.
                if (it == null) {
                    dest.writeInt(0)
                }else {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DynamicCommentChild> {
            override fun createFromParcel(source: Parcel): DynamicCommentChild {
                val depth0 = source.readString()
                val depth1 = source.readString()
                val depth2 = source.readInt()
                var depth3: java.util.ArrayList<DynamicCommentItem?>? = null
                if (depth2 != 0) {
                    val size = source.readInt()
                    depth3 = java.util.ArrayList(size)
                    repeat(size) {
                        val temp = source.readInt()
                        // Flag 1 hands the parcel to the item's creator, which must read exactly
                        // what the item wrote.
                        val item = if (temp == 0) null else DynamicCommentItem.CREATOR.createFromParcel(source)
                        depth3.add(item)
                    }
                }
                // For example, a list holding an item then a null is written as 1, 2, 1, item
                // data, 0 and read back with the null in second place.
                return DynamicCommentChild(depth0, depth1, depth3)
            }

            override fun newArray(size: Int): Array<DynamicCommentChild?> = arrayOfNulls(size)
        }
    }
}
