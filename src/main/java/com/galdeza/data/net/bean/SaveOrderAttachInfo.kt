/*
 * Holds a channel name and a count, serializable with kotlinx and passed between Android
 * components through a hand-written Parcel round trip.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SaveOrderAttachInfo(
        val channelName: String,
        val number: Int
):Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the same order createFromParcel reads them, so changing one side alone
     * corrupts the read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channelName)
        dest.writeInt(number)
    }

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SaveOrderAttachInfo> = object : Parcelable.Creator<SaveOrderAttachInfo> {

            override fun createFromParcel(parcel: Parcel): SaveOrderAttachInfo {
                // The !! throws if the parcel holds a null string, because channelName is
                // non-null.
                return SaveOrderAttachInfo(parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<SaveOrderAttachInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
