/*
 * Holds one record decoded with kotlinx.serialization that can also travel in Android bundles
 * through generated Parcelable code.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding works when a key is absent; Comment, Goods and
 * ShopUser must also be Serializable and Parcelable.
 */
@Parcelize
@Serializable
data class DarenDynamicBean(
    var addtime: String? = null,
    var comment_content: Comment? = null,
    var comment: String? = null,
    var goods: Goods? = null,
    var goods_id: String? = null,
    var id: String? = null,
    var img: List<String>? = null,
    var is_upper: String? = null,
    var latitude: String? = null,
    var location: String? = null,
    var longitude: String? = null,
    var pv: String? = null,
    var shop_user: ShopUser? = null,
    var time: String? = null,
    var title: String? = null,
    var uid: String? = null,
    var upper: String? = null,
    var video: String? = null,
    var state: String? = null,
    var video_img: String? = null
):Parcelable
