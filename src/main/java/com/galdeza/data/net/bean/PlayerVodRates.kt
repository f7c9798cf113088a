/*
 * Carries three optional strings, rates, spid and vId, decoded from JSON by kotlinx.serialization
 * and passed through Android Parcels. The Creator reads them in the same order writeToParcel
 * writes them, so reordering one side alone would silently swap fields.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class PlayerVodRates(
    @SerialName("rates") val rates: String? = null,
    @SerialName("spid") val spid: String? = null,
    @SerialName("vId") val vId: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString and readString carry null through, so an absent field comes back as null,
        // not as an empty string.
        parcel.writeString(rates)
        parcel.writeString(spid)
        parcel.writeString(vId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerVodRates> = Creator()
    }

    class Creator : Parcelable.Creator<PlayerVodRates> {
        override fun createFromParcel(parcel: Parcel): PlayerVodRates {
            return PlayerVodRates(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PlayerVodRates?> {
            return arrayOfNulls(size)
        }
    }
}
