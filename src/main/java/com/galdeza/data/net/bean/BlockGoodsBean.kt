/*
 * Holds one goods entry with an optional shop and five optional strings, usable with
 * kotlinx.serialization and as an Android Parcelable. writeToParcel and the Parcel constructor
 * must keep the same field order, because CREATOR rebuilds each object by reading back exactly
 * what was written.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class BlockGoodsBean(
        var shop: com.galdeza.data.net.bean.ShopBean? = null,
        var price: String? = null,
        var shop_type: String? = null,
        var to: String? = null,
        var type: String? = null,
        var prices: String? = null
) : Parcelable {

    constructor(source: Parcel) : this(
            // shop is preceded by a presence flag: 0 means null
            if (source.readInt() == 0) null else ShopBean.CREATOR.createFromParcel(source),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    /**
     * Writes the shop flag, then the shop's own fields inline, then the five strings in
     * declaration order; a new field must go at the same spot in the constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A local copy lets the null check smart-cast the mutable property.
        val shop = shop
        if (shop == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            shop.writeToParcel(dest, flags)
        }
        dest.writeString(price)
        dest.writeString(shop_type)
        dest.writeString(to)
        dest.writeString(type)
        dest.writeString(prices)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlockGoodsBean> = object : Parcelable.Creator<BlockGoodsBean> {
            override fun createFromParcel(source: Parcel): BlockGoodsBean = BlockGoodsBean(source)
            override fun newArray(size: Int): Array<BlockGoodsBean?> = arrayOfNulls(size)
        }
    }
}
