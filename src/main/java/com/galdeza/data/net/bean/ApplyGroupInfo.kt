/*
 * Holds an id and title pair that kotlinx.serialization can encode and that Android can pass in a
 * Parcel by writing both strings and reading them back in the same order.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ApplyGroupInfo(
    val id: String? = null,
    val title: String?= null,
): Parcelable
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApplyGroupInfo> = object : Parcelable.Creator<ApplyGroupInfo> {
            override fun createFromParcel(parcel: Parcel) = ApplyGroupInfo(
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<ApplyGroupInfo?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Writes id then title, and createFromParcel reads them back by position, so reordering one
    // side without the other swaps the two values.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
    }
}
