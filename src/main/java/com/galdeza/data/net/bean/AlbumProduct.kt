/*
 * Describes a product entry with all-optional text fields, decoded by kotlinx.serialization and
 * passed between Android components as a Parcelable. The Parcelable support is hand-written:
 * writeToParcel emits the seventeen strings in declaration order, then check as a presence int
 * plus a value int. CREATOR reads them back positionally, so both sides must keep the same order.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a JSON object missing any key still decodes; a missing check
 * becomes false, not null.
 */
@Serializable
data class AlbumProduct(
    val productId: String? = null,
    val productTitle: String? = null,
    val productImg: String? = null,
    val albumProductType: String? = null,
    val productType: String? = null,
    val androidRmb: String? = null,
    val androidOriginalRmb: String? = null,
    val iosOriginalRmb: String? = null,
    val iosRmb: String? = null,
    val point: String? = null,
    val promCode: String? = null,
    val orderingGuide: String? = null,
    val activityDesc: String? = null,
    val siteId: String? = null,
    val validPeriod: String? = null,
    val expiryDate: String? = null,
    val effectiveDate: String? = null,
    val check: Boolean? = false
) : Parcelable {
    /**
     * No flags are set because the object holds only strings and a boolean, no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the constructor argument order in createFromParcel; adding or
     * moving a field means editing both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeString(productTitle)
        dest.writeString(productImg)
        dest.writeString(albumProductType)
        dest.writeString(productType)
        dest.writeString(androidRmb)
        dest.writeString(androidOriginalRmb)
        dest.writeString(iosOriginalRmb)
        dest.writeString(iosRmb)
        dest.writeString(point)
        dest.writeString(promCode)
        dest.writeString(orderingGuide)
        dest.writeString(activityDesc)
        dest.writeString(siteId)
        dest.writeString(validPeriod)
        dest.writeString(expiryDate)
        dest.writeString(effectiveDate)
        // Presence flag first, then the value, so null survives the round trip
        if (check == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (check) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlbumProduct> = object : Parcelable.Creator<AlbumProduct> {
            override fun createFromParcel(parcel: Parcel): AlbumProduct {
                // Arguments are positional and follow the write order. For check: null writes 0
                // and reads back null with no second read; true writes 1,1 and reads back true.
                return AlbumProduct(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            // The Parcel framework uses this to build a typed array of the requested size.
            override fun newArray(i: Int): Array<AlbumProduct?> {
                return arrayOfNulls<AlbumProduct>(i)
            }
        }
    }
}
