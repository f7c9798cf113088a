/*
 * Wraps an optional list of store records so it can be serialized or parcelled. writeToParcel
 * writes a presence flag and a count, then has each item write itself; CREATOR reads these back in
 * the same order, using SellerStoreItem.CREATOR for each item.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class SellerStoreList(val data: List<SellerStoreItem>? = null) : Parcelable {

    override fun describeContents() = 0

    // Layout: presence flag (0/1), then item count and the items one after another
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val data = this.data
        // A null list writes only the 0 flag and reads back as null, while an empty list writes 1
        // then 0 and reads back as an empty list.
        if (data == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(data.size)
        for (item in data) {
            // Items carry no header of their own, so reading depends on SellerStoreItem.CREATOR
            // taking exactly the seven strings each item wrote.
            item.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerStoreList> = object : Parcelable.Creator<SellerStoreList> {
            override fun createFromParcel(source: Parcel): SellerStoreList {
                val list: ArrayList<SellerStoreItem>?
                if (source.readInt() == 0) {
                    list = null
                } else {
                    // For two items the parcel holds 1, 2, then fourteen strings, and this loop
                    // runs twice.
                    val size = source.readInt()
                    list = ArrayList(size)
                    for (i in 0 until size) {
                        list.add(SellerStoreItem.CREATOR.createFromParcel(source))
                    }
                }
                return SellerStoreList(list)
            }
            override fun newArray(size: Int) = arrayOfNulls<SellerStoreList>(size)
        }
    }
}
