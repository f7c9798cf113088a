/*
 * Carries a k and v string pair that kotlinx.serialization can encode and that the companion
 * CREATOR rebuilds from the two strings writeToParcel puts in a Parcel.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class AttrBean(
    var k:String? = null,
    var v:String?= null,
) : Parcelable {
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<AttrBean> = object : Parcelable.Creator<AttrBean> {

            override fun createFromParcel(parcel: Parcel) = AttrBean(
                parcel.readString(),
                parcel .readString(),
            )

            override fun newArray(size: Int): Array<AttrBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes k before v to mirror the reads in createFromParcel; a null field goes in as null and
     * comes back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(k)
        dest.writeString(v)
    }

}
