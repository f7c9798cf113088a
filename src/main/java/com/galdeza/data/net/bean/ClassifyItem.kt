/*
 * Models a tree of items, each with an id, a title and optional children. The tree is decoded by
 * kotlinx.serialization and parceled recursively: each child is written by its own writeToParcel
 * and read back through CREATOR.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ClassifyItem(var id:String?=null,var title: String?=null, var child: List<ClassifyItem>?=null):
    Parcelable {
    // Children are written as a presence flag, a count, then each item without a per-item marker.
    private constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readInt().takeIf { it != 0 }?.let {
            // The count is read only after a nonzero flag. An empty list writes flag 1 and count
            // 0, so it comes back as an empty list, not null.
            val size = source.readInt()
            ArrayList<ClassifyItem>(size).apply {
                repeat(size) { add(ClassifyItem.CREATOR.createFromParcel(source)) }
            }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(id)
        writeString(title)
        if (child == null) {
            writeInt(0)
        } else {
            // For example, one childless child produces id, title, 1, 1, then the child's id,
            // title and 0.
            writeInt(1)
            writeInt(child!!.size)
            child!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<ClassifyItem> {
        override fun createFromParcel(source: Parcel): ClassifyItem = ClassifyItem(source)
        override fun newArray(size: Int): Array<ClassifyItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassifyItem> = Creator()
    }
}
