/*
 * Holds one goods-detail record that kotlinx.serialization decodes, and hand-writes its Android
 * Parcelable form so the record can be passed between components. writeToParcel writes the fields
 * in constructor order. It puts an int flag before each nullable nested object and an int count
 * before each list of nested beans. Creator.createFromParcel reads the same sequence back and
 * passes the values by position to the constructor. The two sides share no state, so they are tied
 * only by the order of values. Adding, removing or reordering a field on one side but not the
 * other shifts every later read.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so the serializer can build an instance when a key is missing.
 * is_cell defaults to 1 and contens to an empty string rather than null, and the five MutableList
 * properties start empty, so these never need null checks.
 */
@Serializable
data class GoodsDetail4User(
    var groupid: String? = null,
    var groupid2: String? = null,
    var groupid3: String? = null,
    var is_trial: String? = null,
    var vr_url: String? = null,
    var id: String? = null,
    var title: String? = null,
    var attr_string: String? = null,
    var img: String? = null,
    var ads: String? = null,
    var desc: String? = null,
    var pid: String? = null,
    var price: String? = null,
    var prices: String? = null,
    var packing: String? = null,
    var term: String? = null,
    var storage: String? = null,
    var is_cell: Int = 1,
    var stock: String? = null,
    var min_buy_num: String? = null,
    var min_qty: String? = null,
    var is_yf: String? = null,
    var activity: String? = null,
    var stoptime: String? = null,
    var activity_desc: String? = null,
    var team_count: String? = null,
    var groupon_id: String? = null,
    var starttime: String? = null,
    var shop_type: String? = null,
    var activity_icon_img: String? = null,
    var give_goods_img: String? = null,
    var gift_goods_buy_img: String? = null,
    var gift_goods_down_img: String? = null,
    var is_gift: String? = null,
    var share: ShareBean? = null,
    var videos: VideosBean? = null,
    var contens: String = "",
    var content: MutableList<ContentBean> = mutableListOf(),
    var simg: MutableList<String> = mutableListOf(),
    var attr_list: MutableList<AttrListBean> = mutableListOf(),
    var attr: MutableList<AttrBean> = mutableListOf(),
    var groupons: MutableList<GroupPonsBean> = mutableListOf(),
    var team: MutableList<TeamDataBean> = mutableListOf(),
    var daren_location: DaRenLocation? = null,
    var shop_location: ShopLocation? = null,
    var discount_activity: DiscountActivity? = null,
    var coupon: ArrayList<CouponInfo>? = null,
    var tags: List<String>? = null,
    var goods_num: String? = null,
    var shop: ShopBean? = null,
    var state: String? = null,
    var goodsList: List<GoodsGroupInfo>? = null,
    var is_gh: String? = null,
    var gh_im: String? = null
) : Parcelable {
    // The order of the writes below is the whole format: each value must be read back at the same
    // position in createFromParcel, because the parcel stores no field names.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(groupid)
        dest.writeString(groupid2)
        dest.writeString(groupid3)
        dest.writeString(is_trial)
        dest.writeString(vr_url)
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(attr_string)
        dest.writeString(img)
        dest.writeString(ads)
        dest.writeString(desc)
        dest.writeString(pid)
        dest.writeString(price)
        dest.writeString(prices)
        dest.writeString(packing)
        dest.writeString(term)
        dest.writeString(storage)
        // is_cell is the only plain Int field, so it goes through writeInt, and the reader must
        // use readInt at this exact slot.
        dest.writeInt(is_cell)
        dest.writeString(stock)
        dest.writeString(min_buy_num)
        dest.writeString(min_qty)
        dest.writeString(is_yf)
        dest.writeString(activity)
        dest.writeString(stoptime)
        dest.writeString(activity_desc)
        dest.writeString(team_count)
        dest.writeString(groupon_id)
        dest.writeString(starttime)
        dest.writeString(shop_type)
        dest.writeString(activity_icon_img)
        dest.writeString(give_goods_img)
        dest.writeString(gift_goods_buy_img)
        dest.writeString(gift_goods_down_img)
        dest.writeString(is_gift)
        // Each nullable nested object is written as a flag: 0 means absent and nothing follows, 1
        // means the object's own fields follow at once. The reader treats any nonzero flag as
        // present.
        if (share == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            // The !! is needed because share is a mutable property, which Kotlin will not
            // smart-cast after the null check. Another thread could change it between the check
            // and this call.
            share!!.writeToParcel(dest, flags)
        }
        if (videos == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            videos!!.writeToParcel(dest, flags)
        }
        // contens is non-null, so it gets no presence flag, and the reader applies !! to the
        // string it reads here.
        dest.writeString(contens)
        // A bean list is written as its size followed by each element. An empty list writes only
        // 0, and the reader's loop then runs zero times, so empty round-trips as empty.
        dest.writeInt(content.size)
        if (content.size > 0) {
            for (bean in content) {
                bean.writeToParcel(dest, flags)
            }
        }
        // writeStringList stores its own length, so unlike the bean lists no separate count is
        // written for simg.
        dest.writeStringList(simg)
        dest.writeInt(attr_list.size)
        if (attr_list.size > 0) {
            for (bean in attr_list) {
                bean.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(attr.size)
        if (attr.size > 0) {
            for (bean in attr) {
                bean.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(groupons.size)
        if (groupons.size > 0) {
            for (bean in groupons) {
                bean.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(team.size)
        if (team.size > 0) {
            for (bean in team) {
                bean.writeToParcel(dest, flags)
            }
        }
        if (daren_location == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            daren_location!!.writeToParcel(dest, flags)
        }
        if (shop_location==null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            shop_location!!.writeToParcel(dest, flags)
        }
        if (discount_activity == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            discount_activity!!.writeToParcel(dest, flags)
        }
        // coupon combines both schemes: a presence flag, then a count and the elements only when
        // the list exists. A null list stays null after a round trip, and an empty list stays
        // empty. For example, null writes [0], an empty list writes [1, 0], and two coupons write
        // [1, 2] followed by both coupons.
        if (coupon == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(coupon!!.size)
            if (coupon!!.size > 0) {
                for (bean in coupon!!) {
                    bean.writeToParcel(dest, flags)
                }
            }
        }
        // tags may be null. writeStringList writes -1 for null, and createStringArrayList returns
        // null for -1, so a null tags list stays null.
        dest.writeStringList(tags)
        dest.writeString(goods_num)
        if (shop == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            shop!!.writeToParcel(dest, flags)
        }
        dest.writeString(state)
        // goodsList uses the same flag-then-count layout as coupon, so null and empty stay
        // distinct here too.
        if (goodsList == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(goodsList!!.size)
            for (bean in goodsList!!) {
                bean.writeToParcel(dest, flags)
            }
        }

        dest.writeString(is_gh)
        dest.writeString(gh_im)
    }

    // Returning 0 declares that the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Parcel finds CREATOR through this static JVM field when it rebuilds a GoodsDetail4User. All
    // reads go through one shared Creator instance.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsDetail4User> = Creator()
    }

    // Reads the values in exactly the order writeToParcel wrote them and builds a new instance
    // from them, so any change to the field layout must be made in both places.
    class Creator : Parcelable.Creator<GoodsDetail4User> {
        override fun createFromParcel(parcel: Parcel): GoodsDetail4User {
            val groupid: String? = parcel.readString()
            val groupid2: String? = parcel.readString()
            val groupid3: String? = parcel.readString()
            val is_trial: String? = parcel.readString()
            val vr_url: String? = parcel.readString()
            val id: String? = parcel.readString()
            val title: String? = parcel.readString()
            val attr_string: String? = parcel.readString()
            val img: String? = parcel.readString()
            val ads: String? = parcel.readString()
            val desc: String? = parcel.readString()
            val pid: String? = parcel.readString()
            val price: String? = parcel.readString()
            val prices: String? = parcel.readString()
            val packing: String? = parcel.readString()
            val term: String? = parcel.readString()
            val storage: String? = parcel.readString()
            val is_cell: Int = parcel.readInt()
            val stock: String? = parcel.readString()
            val min_buy_num: String? = parcel.readString()
            val min_qty: String? = parcel.readString()
            val is_yf: String? = parcel.readString()
            val activity: String? = parcel.readString()
            val stoptime: String? = parcel.readString()
            val activity_desc: String? = parcel.readString()
            val team_count: String? = parcel.readString()
            val groupon_id: String? = parcel.readString()
            val starttime: String? = parcel.readString()
            val shop_type: String? = parcel.readString()
            val activity_icon_img: String? = parcel.readString()
            val give_goods_img: String? = parcel.readString()
            val gift_goods_buy_img: String? = parcel.readString()
            val gift_goods_down_img: String? = parcel.readString()
            val is_gift: String? = parcel.readString()

            var share: ShareBean? = null
            // This flag pairs with the 0/1 that writeToParcel writes before share; when it is 0,
            // no ShareBean bytes follow and share stays null.
            var sharA = parcel.readInt()
            if (sharA!=0) {
                share = ShareBean.CREATOR.createFromParcel(parcel)
            }
            var videos: VideosBean? = null
            var videoA = parcel.readInt()
            if (videoA!=0) {
                videos = VideosBean.CREATOR.createFromParcel(parcel)
            }
            // The writer always writes a non-null contens, so the !! only fails if the parcel does
            // not match this layout.
            val contens = parcel.readString()!!
            var content = mutableListOf<ContentBean>()
            val contentCount = parcel.readInt()
            for (i in 0 until contentCount) {
                // parcelableCreator from kotlinx.parcelize finds ContentBean's creator by type;
                // other beans below are read through their explicit CREATOR field. Either way,
                // each bean's own writeToParcel must match its creator.
                content.add(parcelableCreator<ContentBean>().createFromParcel(parcel))
            }
            // simg is non-null in the model and was written from a non-null list, hence the !!.
            val simg: MutableList<String> = parcel.createStringArrayList()!!
            var attr_list = mutableListOf<AttrListBean>()
            val attr_listCount = parcel.readInt()
            for (i in 0 until attr_listCount) {
                attr_list.add(AttrListBean.CREATOR.createFromParcel(parcel))
            }
            var attr= mutableListOf<AttrBean>()
            val attrCount = parcel.readInt()
            for (i in 0 until attrCount) {
                attr.add(AttrBean.CREATOR.createFromParcel(parcel))
            }
            var groupons = mutableListOf<GroupPonsBean>()
            val groupPonsCount = parcel.readInt()
            for (i in 0 until groupPonsCount) {
                groupons.add(parcelableCreator<GroupPonsBean>().createFromParcel(parcel))
            }
            var team = mutableListOf<TeamDataBean>()
            val teamBeanCount = parcel.readInt()
            for (i in 0 until teamBeanCount) {
                team.add(parcelableCreator<TeamDataBean>().createFromParcel(parcel))
            }
            var daren_location: DaRenLocation? = null
            var daren_locationA = parcel.readInt()
            if (daren_locationA!=0) {
                daren_location = parcelableCreator<DaRenLocation>().createFromParcel(parcel)
            }
            var shop_location: ShopLocation? = null
            var shop_locationA = parcel.readInt()
            if (shop_locationA!=0) {
                shop_location = ShopLocation.CREATOR.createFromParcel(parcel)
            }
            // This local is named activity_discount, but it fills the discount_activity slot,
            // because constructor arguments are matched by position, not by name.
            var activity_discount: DiscountActivity? = null
            var activity_discountA = parcel.readInt()
            if (activity_discountA!=0) {
                activity_discount = DiscountActivity.CREATOR.createFromParcel(parcel)
            }

            // Reads the presence flag and, only when it is set, the count and elements. This
            // mirrors the writer, so a null coupon list is rebuilt as null and an empty one as an
            // empty ArrayList.
            var coupon: ArrayList<CouponInfo>? = null
            var couponA = parcel.readInt()
            if (couponA!=0) {
                coupon = arrayListOf()
                val couponCount = parcel.readInt()
                for (i in 0 until couponCount) {
                    coupon.add(CouponInfo.CREATOR.createFromParcel(parcel))
                }
            }

            // A length of -1 written for a null tags list comes back as null here; otherwise a new
            // ArrayList is built.
            val tags: ArrayList<String>? = parcel.createStringArrayList()


            val goods_num: String? = parcel.readString()


            var shop: ShopBean? = null
            var shopA = parcel.readInt()
            if (shopA!=0) {
                shop = ShopBean.CREATOR.createFromParcel(parcel)
            }
            val state: String? = parcel.readString()

            var goodsList: ArrayList<GoodsGroupInfo>? = null
            var goodsListA = parcel.readInt()
            if (goodsListA!=0) {
                goodsList = arrayListOf()
                // Despite its name, couponCount here holds the length of goodsList as written by
                // the goodsList branch of writeToParcel.
                val couponCount = parcel.readInt()
                for (i in 0 until couponCount) {
                    goodsList.add(GoodsGroupInfo.CREATOR.createFromParcel(parcel))
                }
            }
            val is_gh: String? = parcel.readString()
            val gh_im: String? = parcel.readString()

            // The arguments are positional and must follow the constructor's declaration order.
            // Swapping two adjacent String? values would still compile but would put data in the
            // wrong fields.
            return GoodsDetail4User(
                groupid,
                groupid2,
                groupid3,
                is_trial,
                vr_url,
                id,
                title,
                attr_string,
                img,
                ads,
                desc,
                pid,
                price,
                prices,
                packing,
                term,
                storage,
                is_cell,
                stock,
                min_buy_num,
                min_qty,
                is_yf,
                activity,
                stoptime,
                activity_desc,
                team_count,
                groupon_id,
                starttime,
                shop_type,
                activity_icon_img,
                give_goods_img,
                gift_goods_buy_img,
                gift_goods_down_img,
                is_gift,
                share,
                videos,
                contens,
                content,
                simg,
                attr_list,
                attr,
                groupons,
                team,
                daren_location,
                shop_location,
                activity_discount,
                coupon,
                tags,
                goods_num,
                shop,
                state,
                goodsList,
                is_gh,
                gh_im
            )
        }

        /**
         * Parcel calls this when reading arrays of this type. It returns an array of the requested
         * size filled with nulls, and Parcel then fills in the elements.
         */
        override fun newArray(size: Int): Array<GoodsDetail4User?> {
            return arrayOfNulls(size)
        }
    }

}
