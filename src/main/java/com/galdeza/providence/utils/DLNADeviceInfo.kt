/*
 * Carries a device's id, name and path as a value that kotlinx.serialization can serialize and
 * Android can pass as a Parcelable; writeToParcel and CREATOR must handle the three strings in the
 * same order, id, name, path, or the fields come back swapped.
 */
package com.galdeza.providence.utils

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlinx.serialization.Serializable

@Serializable
data class DLNADeviceInfo(val id: String? = null, val name: String? = null, val path: String? = null) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(path)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DLNADeviceInfo> = object : Parcelable.Creator<DLNADeviceInfo> {
            override fun createFromParcel(parcel: Parcel): DLNADeviceInfo {
                return DLNADeviceInfo(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<DLNADeviceInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
