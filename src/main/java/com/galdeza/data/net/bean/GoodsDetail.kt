/*
 * Holds one goods record decoded with kotlinx.serialization and carried between Android components
 * as a Parcelable. Every property is nullable and defaults to null, so a key absent from the input
 * decodes to null rather than failing. Numeric-looking values such as price, count and kg stay
 * Strings and must be parsed by callers.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parcelize writes every primary-constructor property to the parcel. Each nested bean type must
 * therefore be Parcelable and Serializable too. Properties are var, so a decoded instance can be
 * changed in place.
 */
@Parcelize
@Serializable
data class GoodsDetail(
        var id: String? = null,

        var shopid: String? = null,

        var code: String? = null,

        var title: String? = null,

        var simg: String? = null,

        var ads: String? = null,

        var pid: String? = null,

        var price: String? = null,

        var min_buy_num: String? = null,

        var category_id: String? = null,

        var category_id2: String? = null,

        var cate_name: String? = null,

        var groupid: String? = null,

        var groupid2: String? = null,

        var groupid3: String? = null,

        var group_name: String? = null,

        var video: VideosBean? = null,

        var prices: String? = null,

        var count: String? = null,

        var kg: String? = null,

        var is_del: String? = null,

        var yunfei: String? = null,

        var is_refund: String? = null,

        var state: String? = null,

        var image: List<DetailImgBean>? = null,

        var unit: String? = null,

        var activity: String? = null,

        var stoptime: String? = null,

        var img: String? = null,

        var desc: String? = null,

        var packing: String? = null,

        var term: String? = null,

        var storage: String? = null,

        /** Available specifications of the goods. */
        var storage_arr: List<GoodsSpecification>? = null,

        var give_goods_img: String? = null,

        var is_gift: String? = null,

        var content: List<ContentBean>? = null,

        var detail_img: List<DetailImgBean>? = null,

        var attr_list: List<AttrListBean>? = null,

        var attr: List<AttrBean>? = null
) : Parcelable
