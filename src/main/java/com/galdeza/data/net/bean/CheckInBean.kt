/*
 * Holds five optional values that kotlinx.serialization can decode and that Android can pass
 * between components as a Parcelable. The private Parcel constructor reads the fields in the same
 * order that writeToParcel writes them.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class CheckInBean(val score: Int? = 0, val times: Int? = 0, val url: String? = "", val status: Boolean? = false, val scores: List<String>? = null): Parcelable {
    // Nullable values are stored as a presence flag followed by the value.
    private constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else source.readInt(),
        source.readString(),
        if (source.readInt() != 0) source.readInt() != 0 else null,
        source.createStringArrayList()
    )

    override fun describeContents() = 0

    /**
     * The write order is score, times, url, status, then scores, and the constructor reads them
     * back in that order. Changing one side without the other shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (score == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(score)
        }
        if (times == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(times)
        }
        writeString(url)
        if (status == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // A status of false is written as flag 1 followed by 0, so it reads back as false
            // rather than null.
            writeInt(if (status) 1 else 0)
        }
        writeStringList(scores)
    }

    class Creator : Parcelable.Creator<CheckInBean> {
        override fun createFromParcel(source: Parcel): CheckInBean = CheckInBean(source)
        override fun newArray(size: Int): Array<CheckInBean?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which the Android parceling code looks
         * up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CheckInBean> = Creator()
    }
}
