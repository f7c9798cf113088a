/*
 * Holds the parameters of a share, such as link, titles, image, mini-program and shop fields, plus
 * an optional nested InsideBean and GoodsBean. It can be serialized with kotlinx.serialization and
 * passed between Android components as a Parcelable. Parceling is written by hand: writeToParcel
 * emits the fields in a fixed order, and Creator.createFromParcel reads them back in that same
 * order, so the two must change together.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class ShareBean(
    var url: String? = null,
    var wx_type: String? = null,
    var mini_app_id: String? = null,
    var mini_app_url: String? = null,
    var share_title: String? = null,
    var share_desc: String? = null,
    var share_img: String? = null,
    var share_type: String? = null,
    var app_id: String? = null,
    var shop_num: String? = null,
    var shop_title: String? = null,
    var shop_time: String? = null,
    var shop_id: String? = null,
    var inside: InsideBean?=null,
    var goods: GoodsBean?=null,
):Parcelable{
    override fun describeContents()=0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The 13 strings go out in constructor parameter order because createFromParcel passes its
        // reads positionally, so swapping two lines on either side silently swaps field values.
        parcel.writeString(url)
        parcel.writeString(wx_type)
        parcel.writeString(mini_app_id)
        parcel.writeString(mini_app_url)
        parcel.writeString(share_title)
        parcel.writeString(share_desc)
        parcel.writeString(share_img)
        parcel.writeString(share_type)
        parcel.writeString(app_id)
        parcel.writeString(shop_num)
        parcel.writeString(shop_title)
        parcel.writeString(shop_time)
        parcel.writeString(shop_id)
        // Nested beans are prefixed with a presence flag: 0 for null, 1 followed by the bean
        val inside = this.inside
        if (inside == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            inside.writeToParcel(parcel, flags)
        }
        val goods = this.goods
        if (goods == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            goods.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareBean> = Creator()
    }

    /**
     * Unmarshalling depends on InsideBean.CREATOR and parcelableCreator<GoodsBean>() consuming exactly the
     * bytes their writeToParcel produced, or the goods flag is read from the wrong offset.
     */
    class Creator : Parcelable.Creator<ShareBean> {
        override fun createFromParcel(parcel: Parcel): ShareBean {
            // Reads mirror writeToParcel: 13 strings, then for each nested bean an int flag, where
            // 0 gives null and any other value reads the bean.
            return ShareBean(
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
                if(parcel.readInt() == 0) null else InsideBean.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else parcelableCreator<GoodsBean>().createFromParcel(parcel),
            )
        }

        /**
         * Used when a typed array is created, so a size of 2 yields two null slots.
         */
        override fun newArray(size: Int): Array<ShareBean?> {
            return arrayOfNulls(size)
        }
    }

}
