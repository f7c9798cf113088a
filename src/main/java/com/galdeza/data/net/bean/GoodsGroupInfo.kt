/*
 * Flattens a goods group into a Parcel as a null flag, an item count, each item, then the title.
 * The Creator reads the same fields back in the same order.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * 商品分组信息
 */
@Serializable
data class GoodsGroupInfo(var list: MutableList<GoodsInfo>? = null, var title: String? = null) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsGroupInfo> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The leading 0 or 1 flag lets a null list come back as null, not empty. An empty list
        // writes 1 and then size 0.
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list!!.size)
            list!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        // The title must stay after the items because createFromParcel reads it last.
        dest.writeString(title)
    }

    class Creator : Parcelable.Creator<GoodsGroupInfo> {
        override fun createFromParcel(parcel: Parcel): GoodsGroupInfo {
            val list: MutableList<GoodsInfo>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                list = mutableListOf()
                repeat(parcel.readInt()) {
                    // Each item is rebuilt by GoodsInfo.CREATOR, mirroring its writeToParcel
                    // above.
                    list.add(GoodsInfo.CREATOR.createFromParcel(parcel))
                }
            }
            return GoodsGroupInfo(list, parcel.readString())
        }

        override fun newArray(size: Int): Array<GoodsGroupInfo?> {
            return arrayOfNulls(size)
        }
    }
}
