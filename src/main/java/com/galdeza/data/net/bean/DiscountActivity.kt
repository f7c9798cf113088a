/*
 * Carries a discount's title and time as nullable strings that kotlinx.serialization can decode
 * and that an Android Parcel can carry.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class DiscountActivity(
    var title: String? = null,
    var time: String? = null
): Parcelable{
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        dest.writeString(this.time)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscountActivity> {
            // Reads title then time, the order writeToParcel writes them, so swapping either side
            // would put each value in the other field.
            override fun createFromParcel(source: Parcel): DiscountActivity = DiscountActivity(
              source.readString(),
              source.readString()
            )

            override fun newArray(size: Int): Array<DiscountActivity?> = arrayOfNulls(size)
        }
    }
}
