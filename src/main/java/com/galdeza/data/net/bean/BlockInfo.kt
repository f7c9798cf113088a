/*
 * Carries one content block's nullable settings and its list of ContentData, filled from
 * serialized data or passed between Android components through a Parcel. writeToParcel writes the
 * fields in a fixed order, and Creator.createFromParcel reads them back in the same order.
 * Nullable numbers and the list are each preceded by an int flag, 1 for present and 0 for null, so
 * both sides must keep the same order and flags.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a missing key deserializes as null instead of failing.
 */
@Serializable
data class BlockInfo(
    val blockId: String? = null,
    val blockName: String? = null,
    val background: String? = null,
    val blockSubTitle: String? = null,
    val blockIcon: String? = null,
    val type: String? = null,
    val showType: String? = null,
    val contentType: String? = null,
    val time: Long? = null,
    val rowNum: Int? = null,
    val linkType: String? = null,
    val moreUrl: String? = null,
    val moreType: String? = null,
    val contents: List<ContentData>? = null,
    val contentMode: String? = null,
    val modeId: String? = null,
    val showNum: Int? = null


) : Parcelable {

    /**
     * Strings are written directly because writeString accepts null, while numbers need a flag;
     * reordering a write without the matching read shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(blockId)
        parcel.writeString(blockName)
        parcel.writeString(background)
        parcel.writeString(blockSubTitle)
        parcel.writeString(blockIcon)
        parcel.writeString(type)
        parcel.writeString(showType)
        parcel.writeString(contentType)
        // For example, time = 5 writes 1 then 5, while null writes only 0, so the reader checks
        // the flag before reading a long.
        if (time != null) {
            parcel.writeInt(1)
            parcel.writeLong(time)

        } else {
            parcel.writeInt(0)
        }
        if (rowNum != null) {
            parcel.writeInt(1)
            parcel.writeInt(rowNum)

        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(linkType)
        parcel.writeString(moreUrl)
        parcel.writeString(moreType)

        // Presence flag, then size, then each item without a per-item marker
        if (contents != null) {
            parcel.writeInt(1)
            // For two items the parcel holds 1, 2, item, item.
            parcel.writeInt(contents!!.size)
            contents!!.forEach {
                it.writeToParcel(parcel, flags)
            }

        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(contentMode)
        parcel.writeString(modeId)
        // Same presence-flag scheme as rowNum.
        if (showNum != null) {
            parcel.writeInt(1)
            parcel.writeInt(showNum)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BlockInfo> {
        override fun createFromParcel(parcel: Parcel): BlockInfo {
            // Arguments follow declaration order positionally; each flag read of 0 yields null
            // without consuming a value.
            return BlockInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    // Runs once per item, so each item's read must consume exactly what it wrote.
                    ContentData.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BlockInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlockInfo> = Creator()
    }
}
