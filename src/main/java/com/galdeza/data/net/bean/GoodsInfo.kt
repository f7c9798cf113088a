package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Every field is a nullable String defaulting to null, so a GoodsInfo can be built with no
 * arguments and any field may be absent.
 */
@Serializable data class GoodsInfo(
        var ads: String? = null,
        var id: String? = null,
        var price: String? = null,
        var prices: String? = null,
        var shop_type: String? = null,
        var simg: String? = null,
        var title: String? = null,
        var stock: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Parcel stores values by position, not name, so this write order must match the read order in
     * createFromParcel; swapping two lines moves values into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(ads)
        writeString(id)
        writeString(price)
        writeString(prices)
        writeString(shop_type)
        writeString(simg)
        writeString(title)
        writeString(stock)
    }

    class Creator : Parcelable.Creator<GoodsInfo> {
        override fun createFromParcel(parcel: Parcel): GoodsInfo {
            // Reads the fields in exactly the order writeToParcel wrote them.
            return GoodsInfo(
                    ads = parcel.readString(),
                    id = parcel.readString(),
                    price = parcel.readString(),
                    prices = parcel.readString(),
                    shop_type = parcel.readString(),
                    simg = parcel.readString(),
                    title = parcel.readString(),
                    stock = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GoodsInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsInfo> = Creator()
    }
}
