/*
 * Holds a user's vsid, name, idNo and optional creation time as a serializable, Parcelable value.
 * writeToParcel and CREATOR must read and write the fields in the same fixed order for a Parcel
 * round-trip to work.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class VerifyUser(val vsid: String? = null,
                      val name: String? = null,
                      val idNo: String? = null,
                      val createTime: Long? = null) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(vsid)
            writeString(name)
            writeString(idNo)
            // A leading 0/1 flag marks whether createTime is present
            if (createTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(createTime)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VerifyUser> {
            override fun createFromParcel(parcel: Parcel): VerifyUser {
                // The three strings are read in the order they were written. A 0 flag returns null
                // without reading a long, so a null createTime comes back as null rather than 0.
                return VerifyUser(parcel.readString(), parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong())
            }

            override fun newArray(size: Int): Array<VerifyUser?> {
                return arrayOfNulls(size)
            }
        }
    }
}
