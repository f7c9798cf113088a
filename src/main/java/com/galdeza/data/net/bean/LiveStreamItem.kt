/*
 * Holds one live-stream entry and lets it be decoded by kotlinx.serialization or passed between
 * Android components as a Parcelable. Parcelling is written by hand: writeToParcel emits the
 * fields in constructor order and CREATOR reads them back in that same order. Nullable numbers,
 * the nested bean and the flag each get a leading int marker, where 0 means null. Any added field
 * must go into both sides at the same position.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * When decoding, properties with defaults are optional, so a missing contentId or userId becomes
 * an empty string and a missing show becomes true.
 */
@Serializable
data class LiveStreamItem(

    var contentId: String? = "",
    var userId: String? = "",
    var shopId: String? = null,
    var activityId: String? = null,
    var activityName: String? = null,
    var coverImgUrl: String? = null,
    var shareUrl: String? = null,
    var tags: String? = null,
    var spId: String? = null,
    var spName: String? = null,
    var beginTime: Long? = null,
    var endTime: Long? = null,
    var duration: String? = null,
    var goods: String? = null,
    var liveStatus: Int? = null,
    var reviewStatus: Int? = null,
    var liveBean: LiveStreamItemLiveBean? = null,
    var show: Boolean? = true
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveStreamItem> {
            override fun createFromParcel(parcel: Parcel): LiveStreamItem {
                // Arguments are positional and must match the write order, because Parcel has no
                // field names. A string written as null reads back as null, not as the empty
                // default.
                return LiveStreamItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else LiveStreamItemLiveBean.CREATOR.createFromParcel(
                        parcel
                    ),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                )
            }

            // Returns a null-filled array that the framework fills when unparcelling arrays.
            override fun newArray(size: Int): Array<LiveStreamItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentId)
        parcel.writeString(userId)
        parcel.writeString(shopId)
        parcel.writeString(activityId)
        parcel.writeString(activityName)
        parcel.writeString(coverImgUrl)
        parcel.writeString(shareUrl)
        parcel.writeString(tags)
        parcel.writeString(spId)
        parcel.writeString(spName)
        // For example, a null beginTime writes only 0, while 1000 writes 1 and then 1000L.
        if (beginTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(beginTime!!)
        }
        if (endTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(endTime!!)
        }
        parcel.writeString(duration)
        parcel.writeString(goods)
        if (liveStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(liveStatus!!)
        }
        if (reviewStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(reviewStatus!!)
        }
        if (liveBean == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested bean writes into this same parcel, so its CREATOR must read back exactly
            // what this call writes.
            liveBean!!.writeToParcel(parcel, flags)
        }
        if (show == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A false show writes 1 and then 0, which reads back as 0 != 0, giving false.
            parcel.writeInt(if (show!!) 1 else 0)
        }
    }
}
