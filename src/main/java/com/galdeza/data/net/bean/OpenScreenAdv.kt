/*
 * Carries six nullable fields that can be decoded with kotlinx.serialization and passed between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * nested Creator reads them back in that same order, so the two must always change together.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlinx.serialization.Serializable

@Serializable
data class OpenScreenAdv(
        var id: String? = null,
        var wjjAdv: Int? = null,
        var url: String? = null,
        var andImg: String? = null,
        var duration: Int? = null,
        var modifyStatus: Int? = null

) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // A null Int writes only a 0 flag, while a value writes flag 1 and then the value, so
        // wjjAdv = 5 writes 1 then 5.
        if (wjjAdv == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(wjjAdv!!)
        }
        dest.writeString(url)
        dest.writeString(andImg)
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(duration!!)
        }
        if (modifyStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(modifyStatus!!)
        }
    }

    /**
     * Zero declares no special objects, such as file descriptors, in the written content.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OpenScreenAdv> {
        /**
         * Reads must follow the write order id, wjjAdv, url, andImg, duration, modifyStatus,
         * because any mismatch shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): OpenScreenAdv {
            // Nullable ints are written as a presence flag followed by the value
            return OpenScreenAdv(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<OpenScreenAdv?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenScreenAdv> = Creator()
    }
}
