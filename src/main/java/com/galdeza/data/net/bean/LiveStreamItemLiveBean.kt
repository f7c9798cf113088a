/*
 * Carries one live stream entry as nullable strings, decoded through kotlinx.serialization and
 * passed between Android components as a Parcelable. writeToParcel writes all eleven fields in
 * declaration order, and CREATOR reads them back by position into the constructor, so both sides
 * must keep the same order and count.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * desc:直播详情
 */
@Serializable
data class LiveStreamItemLiveBean(
    var activityId: String? = null,
    var activityImg: String? = null,
    var spName: String? = null,
    var spId: String? = null,
    var spIcon: String? = null,
    var fansNum: String? = null,
    var chatRoomNum: String? = null,
    var appLiveNotice: String? = null,
    var spLiveNotice: String? = null,
    var chatRoomId: String? = null,
    var streamLocation: String? = null

) :Parcelable{

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveStreamItemLiveBean> {
            override fun newArray(size: Int): Array<LiveStreamItemLiveBean?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): LiveStreamItemLiveBean {
                // Each readString takes the next value, so argument order must match
                // writeToParcel; null fields come back as null.
                return LiveStreamItemLiveBean(source.readString(),source.readString(),source.readString(),source.readString(),source.readString(),source.readString(), source.readString(), source.readString(),source.readString(),source.readString(),source.readString()

                )
            }
        }
    }

    override fun describeContents(): Int {
      // Zero means no file descriptors are written.
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order sets the layout that createFromParcel reads.
        dest.writeString(activityId)
        dest.writeString(activityImg)
        dest.writeString(spName)
        dest.writeString(spId)
        dest.writeString(spIcon)
        dest.writeString(fansNum)
        dest.writeString(chatRoomNum)
        dest.writeString(appLiveNotice)
        dest.writeString(spLiveNotice)
        dest.writeString(chatRoomId)
        dest.writeString(streamLocation)

    }
}
