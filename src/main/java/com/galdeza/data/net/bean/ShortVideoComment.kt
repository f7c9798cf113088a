/*
 * Holds a page of short-video comments with two totals and a next-page flag, and can be sent
 * through kotlinx serialization or an Android Parcel. writeToParcel writes each nullable field as
 * a 0/1 presence flag, followed by the value only when present. Creator.createFromParcel reads the
 * values back in the same order, so the two methods must change together.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ShortVideoComment(
    val total_hd: Int? = 0,
    val total_columns: Int? = 0,
    val hasNext: Boolean? = null,
    val comments: List<ShortVideoCommentListItem?>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null field takes one int; a present one takes two, e.g. total_hd = 5 writes 1 then 5.
        if (total_hd == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(total_hd)
        }
        if (total_columns == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(total_columns)
        }
        if (hasNext == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasNext) 1 else 0)
        }
        if (comments == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The list is written as flag, size, then a null flag per item plus that item's own
            // fields, e.g. [null, x] gives 1, 2, 0, 1, then x.
            dest.writeInt(comments.size)
            comments.forEach{ currentValue ->
                if (currentValue == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    currentValue.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how Android's Parcelable lookup
         * finds it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ShortVideoComment> = Creator()
    }

    class Creator : Parcelable.Creator<ShortVideoComment> {
        override fun createFromParcel(parcel: Parcel): ShortVideoComment {
            val total_hd = if (parcel.readInt() == 0) null else parcel.readInt()
            val total_columns = if (parcel.readInt() == 0) null else parcel.readInt()
            // Any nonzero stored int reads back as true.
            val hasNext = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val comments = if (parcel.readInt() == 0) null else mutableListOf<ShortVideoCommentListItem?>().apply {
                repeat(parcel.readInt()) {
                    add(if (parcel.readInt() == 0) null else ShortVideoCommentListItem.CREATOR.createFromParcel(
                        parcel
                    ))
                }
            }
            // Reads must match writeToParcel's order exactly, or later fields receive misaligned
            // values.
            return ShortVideoComment(total_hd, total_columns, hasNext, comments)
        }

        override fun newArray(size: Int): Array<ShortVideoComment?> {
            return arrayOfNulls(size)
        }
    }
}
