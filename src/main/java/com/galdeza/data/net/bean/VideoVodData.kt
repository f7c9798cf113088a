/*
 * Wraps an optional payModel integer for kotlinx.serialization and for Android Parcel transport,
 * with writeToParcel and the Creator agreeing on a flag-then-value layout.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class VideoVodData(
        val payModel: Int? = null) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (payModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(payModel)
        }
    }

    class Creator : Parcelable.Creator<VideoVodData> {
        override fun createFromParcel(parcel: Parcel): VideoVodData {
            // Reads the flag first; any nonzero flag triggers a second readInt, so a parcel
            // written as 1, 5 yields payModel 5 and 0 yields null.
            return VideoVodData(
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() })
        }

        override fun newArray(size: Int): Array<VideoVodData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoVodData> = Creator()
    }
}
