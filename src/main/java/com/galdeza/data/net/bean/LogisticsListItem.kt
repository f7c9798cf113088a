/*
 * Holds one logistics list entry that kotlinx.serialization can serialize and that can be written
 * to and read from an Android Parcel by hand. writeToParcel writes six strings in a fixed order,
 * then the goods list and the express object, each behind a presence int. Creator.createFromParcel
 * reads them back in exactly that order, so the two methods must change together. Nested items are
 * written with their own writeToParcel and read with the creator that parcelableCreator finds for
 * their type.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class LogisticsListItem(
    val id: String? = null,
    val simg: String? = null,
    val order_id: String? = null,
    val express: String? = null,
    val express_num: String? = null,
    val create_time: String? = null,
    var detail_goods: MutableList<LogisticsListItemGoodsDetail>? = null,
    var expressNew: LogisticsListItemExpress? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a 0/1 presence marker.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(simg)
        dest.writeString(order_id)
        dest.writeString(express)
        dest.writeString(express_num)
        dest.writeString(create_time)
        // An empty list writes 1 and then size 0, so it is read back as an empty list rather than
        // null.
        if (detail_goods == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            detail_goods!!.run {
                dest.writeInt(size)
                forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }

        if (expressNew == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            expressNew!!.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogisticsListItem> = Creator()
    }

    class Creator : Parcelable.Creator<LogisticsListItem> {
        override fun createFromParcel(parcel: Parcel): LogisticsListItem {
            val id = parcel.readString()
            val simg = parcel.readString()
            val orderId = parcel.readString()
            val express = parcel.readString()
            val expressNum = parcel.readString()
            val createTime = parcel.readString()
            // Only 0 means null; any other value is taken as a list that is present.
            val isArrayNotNull = parcel.readInt()
            val detailGoods = if (isArrayNotNull == 0) {
                null
            } else {
                val len = parcel.readInt()
                // The stored length sets the capacity. For example, len 3 reads three goods
                // entries in the order they were written.
                val list = ArrayList<LogisticsListItemGoodsDetail>(len)
                for (i in 0 until len) {
                    list.add(parcelableCreator<LogisticsListItemGoodsDetail>().createFromParcel(parcel))
                }
                list
            }

            // This marker must be read right after the last goods entry, because writeToParcel
            // writes it there.
            val isExpressNotNull = parcel.readInt()
            val expressNew = if (isExpressNotNull == 0) {
                null
            } else {
                parcelableCreator<LogisticsListItemExpress>().createFromParcel(parcel)
            }

            return LogisticsListItem(
                id,
                simg,
                orderId,
                express,
                expressNum,
                createTime,
                detailGoods,
                expressNew
            )


        }

        override fun newArray(size: Int): Array<LogisticsListItem?> {
            return arrayOfNulls(size)
        }

    }
}
