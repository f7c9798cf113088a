/*
 * Carries an optional payModel integer, serializable with kotlinx.serialization and passable
 * through an Android Parcel, where writeToParcel and Creator must use the same field order.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class VideoUgcData(
        val payModel: Int? = null) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag encodes null: 0 alone for null, or 1 then the value, so payModel 3 writes
        // 1, 3.
        if (payModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(payModel)
        }
    }

    class Creator : Parcelable.Creator<VideoUgcData> {
        override fun createFromParcel(parcel: Parcel): VideoUgcData {
            return VideoUgcData(
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() })
        }

        override fun newArray(size: Int): Array<VideoUgcData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoUgcData> = Creator()
    }
}
