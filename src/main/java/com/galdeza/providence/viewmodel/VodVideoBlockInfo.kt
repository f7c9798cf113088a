/*
 * Describes a titled block of video items and goods items that can be stored with
 * kotlinx.serialization or passed as a Parcelable with hand-written parceling. writeToParcel
 * writes the title, then each list as its count followed by its elements. Creator reads the values
 * back in exactly that order, so a change to one side must be matched on the other.
 */
package com.galdeza.providence.viewmodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class VodVideoBlockInfo(
    val title: String = "",
    val videoList: MutableList<VodVideoItemInfo> = mutableListOf(),
    val goodsList: MutableList<VodVideoGoodsInfo> = mutableListOf()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        with(parcel) {
            writeInt(videoList.size)
            for (i in videoList) {
                // Elements are written directly with no type marker, so the reader must already
                // know each list's element type.
                i.writeToParcel(parcel, flags)
            }
            writeInt(goodsList.size)
            for (i in goodsList) {
                i.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VodVideoBlockInfo> {
        override fun createFromParcel(parcel: Parcel): VodVideoBlockInfo {
            return VodVideoBlockInfo(
                parcel.readString()!!,
                MutableList(parcel.readInt()) {
                    parcelableCreator<VodVideoItemInfo>().createFromParcel(parcel)
                },
                MutableList(parcel.readInt()) {
                    VodVideoGoodsInfo.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<VodVideoBlockInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodVideoBlockInfo> = Creator()
    }
}
