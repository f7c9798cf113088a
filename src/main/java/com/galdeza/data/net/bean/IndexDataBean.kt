/*
 * Holds a set of optional strings, nested beans and bean lists that kotlinx.serialization can
 * decode, and copies them through an Android Parcel by hand. writeToParcel emits the fields in
 * constructor order, and CREATOR.createFromParcel reads them back in that same order straight into
 * the constructor arguments, so the two must change together. Each nested bean or list is preceded
 * by an int flag, 0 for null and 1 for present. Lists also carry their size before their elements.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys missing from the serialized input decode as null
 * instead of failing.
 */
@Serializable
data class IndexDataBean(
        val banner: List<BannerBean>? = null,
        val quick_url: String? = null,
        val is_show_btn: String? = null,
        val is_show_user: String? = null,
        val user_btn: String? = null,
        val btn: List<BtnBean>? = null,
        val user: UserBean? = null,
        val is_seller: String? = null,
        val seller_type: String? = null,
        val quick_title: String? = null,
        val seller_data: SellerDataBean? = null,
        val dynamic: List<DarenDynamicBean>? = null,
        val old_dynamic: List<HotShopBean>? = null,
        val foods_shop: FoodsShopBean? = null,
        val order_return_num:String?=null
) : Parcelable {
    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (banner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size follows the flag so the reader knows how many elements to read. For
            // example, two banners write 1, then 2, then each banner's own fields, while a null
            // list writes only 0.
            dest.writeInt(banner.size)
            for (b in banner) {
                b.writeToParcel(dest, flags)
            }
        }
        // writeString accepts null and readString returns it again, so string fields need no
        // presence flag.
        dest.writeString(quick_url)
        dest.writeString(is_show_btn)
        dest.writeString(is_show_user)
        dest.writeString(user_btn)
        if (btn == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(btn.size)
            for (b in btn) {
                b.writeToParcel(dest, flags)
            }
        }
        // A single nested bean uses the flag alone, with no size.
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
        dest.writeString(is_seller)
        dest.writeString(seller_type)
        dest.writeString(quick_title)
        if (seller_data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            seller_data.writeToParcel(dest, flags)
        }
        if (dynamic == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dynamic.size)
            for (d in dynamic) {
                d.writeToParcel(dest, flags)
            }
        }
        if (old_dynamic == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(old_dynamic.size)
            for (o in old_dynamic) {
                o.writeToParcel(dest, flags)
            }
        }
        if(foods_shop==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            foods_shop!!.writeToParcel(dest, flags)
        }
        // This is written last, so it must also be the last value read in createFromParcel.
        dest.writeString(order_return_num)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IndexDataBean> = object : Parcelable.Creator<IndexDataBean> {
            // Each argument consumes values from the parcel as it is evaluated. Kotlin evaluates
            // arguments left to right, so the argument order here is the read order and must match
            // writeToParcel field for field.
            override fun createFromParcel(parcel: Parcel): IndexDataBean{

               return IndexDataBean(
                      if(parcel.readInt()==0) null else  {
                          val list:ArrayList<BannerBean> = ArrayList<BannerBean>()
                          val size=parcel.readInt()
                          for (i in 0 until size)
                              list.add(BannerBean.CREATOR.createFromParcel(parcel))
                          list
                      },
                      parcel.readString(),
                      parcel.readString(),
                      parcel.readString(),
                      parcel.readString(),
                      if(parcel.readInt()==0) null else  {
                          val list:ArrayList<BtnBean> = ArrayList<BtnBean>()
                          val size=parcel.readInt()
                          for (i in 0 until size)
                              // parcelableCreator from kotlinx.parcelize obtains the
                              // Parcelable.Creator for the type named at the call site.
                              list.add(parcelableCreator<BtnBean>().createFromParcel(parcel))
                          list
                      },
                      if(parcel.readInt()==0) null else  UserBean.CREATOR.createFromParcel(parcel),
                      parcel.readString(),
                      parcel.readString(),
                      parcel.readString(),
                      if(parcel.readInt()==0) null else  parcelableCreator<SellerDataBean>().createFromParcel(parcel),
                      if(parcel.readInt()==0) null else  {
                          val list:ArrayList<DarenDynamicBean> = ArrayList<DarenDynamicBean>()
                          val size=parcel.readInt()
                          for (i in 0 until size)
                              list.add(parcelableCreator<DarenDynamicBean>().createFromParcel(parcel))
                          list
                      },
                      if(parcel.readInt()==0) null else  {
                          val list:ArrayList<HotShopBean> = ArrayList<HotShopBean>()
                          val size=parcel.readInt()
                          for (i in 0 until size)
                              list.add(parcelableCreator<HotShopBean>().createFromParcel(parcel))
                          list
                      },
                      if(parcel.readInt()==0) null else  FoodsShopBean.CREATOR.createFromParcel(parcel),
                      parcel.readString()
               )

            }

            // This returns a null-filled array of the requested size, as Parcelable.Creator
            // requires for building typed arrays.
            override fun newArray(size: Int): Array<IndexDataBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
