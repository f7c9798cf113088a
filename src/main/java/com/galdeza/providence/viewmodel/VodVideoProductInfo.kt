/*
 * Holds one video product's price and ordering data, sorts it by its productType code, and carries
 * it between Android components as a Parcelable, besides being serializable. The free, paid, album
 * and currency checks and the amount getter all branch on productType. writeToParcel and CREATOR
 * must keep the same field order and presence flags, or every field read after a mismatch comes
 * back wrong.
 */
package com.galdeza.providence.viewmodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class VodVideoProductInfo(
    val productType: String = "0",
    val productId: String? = null,
    val productTitle: String? = null,
    val productImg: String? = null,
    val validPeriod: String? = null,
    val orderingGuide: String? = null,//订购指引
    var orderCheck: Boolean = false,
    var rmb: Double? = null,
    var point: Double? = null
) : Parcelable {
    val amount: Double
        get() {
            // Point-priced types return point unchanged, e.g. type "51" with point 300.0 gives
            // 300.0.
            if (productType == "1" || productType == "51") {
                point?.let {
                    return it
                }
            }
            if (productType == "2" || productType == "52") {
                rmb?.let {
                    // rmb is divided by 100, so type "2" with rmb 1500.0 gives 15.0; a null price
                    // or other type falls through to 0.0.
                    return it / 100
                }
            }
            return 0.0
        }

    fun isFree(): Boolean {
        // A paid type with orderCheck true counts as free here while isPaid still returns true.
        return productType == "" || productType == "0" || productType == "4" || orderCheck
    }

    fun isPaid(): Boolean {
        return productType != "" && productType != "0" && productType != "4"
    }

    fun isAlbum(): Boolean {
        // Any code starting with "5" counts, so "51" and "52" are albums that also match isPoint
        // or isRmb.
        return productType.startsWith("5")
    }

    fun isRmb(): Boolean {
        return productType == "2" || productType == "52"
    }

    fun isPoint(): Boolean {
        return productType == "1" || productType == "51"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productType)
        parcel.writeString(productId)
        parcel.writeString(productTitle)
        parcel.writeString(productImg)
        parcel.writeString(validPeriod)
        parcel.writeString(orderingGuide)
        parcel.writeInt(if (orderCheck) 1 else 0)
        // Each nullable Double is preceded by a 1 or 0 flag, which createFromParcel reads to
        // decide whether a double follows.
        rmb?.let {
            parcel.writeInt(1)
            parcel.writeDouble(rmb!!)
        } ?: let {
            parcel.writeInt(0)
        }


        point?.let {
            parcel.writeInt(1)
            parcel.writeDouble(point!!)
        } ?: let {
            parcel.writeInt(0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VodVideoProductInfo> {
            override fun createFromParcel(parcel: Parcel): VodVideoProductInfo {
                // Reads in the exact order writeToParcel wrote; productType is asserted non-null.
                return VodVideoProductInfo(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    if (parcel.readInt() != 0) parcel.readDouble() else null
                )
            }

            override fun newArray(size: Int): Array<VodVideoProductInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
