/*
 * Holds one content item as decoded from JSON. Every field is nullable and defaults to null, so
 * keys the server leaves out decode without error. The item does not use generated Parcel code.
 * writeToParcel encodes the whole item, including the nested Product, Icon, Tool, SpInfo and
 * AlbumBean, as one JSON string through JsonParcelCreator, and CREATOR decodes that string back.
 * This is why the nested classes only need to be @Serializable to cross a Parcel with their
 * parent.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One content item of a block or list (video, album, live, news, image).
 */
@Serializable
data class ContentData(
    val id: String? = null,
    val contentId: String? = null,
    val pid: String? = null,
    val activityId: String? = null,
    val blockId: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val desc: String? = null,
    val description: String? = null,
    val poster: String? = null,
    val transverseImg: String? = null,
    val verticalImg: String? = null,
    val img: String? = null,
    val icon: Icon? = null,
    val model: String? = null,
    val type: String? = null,
    val thirdUrl: String? = null,
    val shareUrl: String? = null,
    val scheme: String? = null,
    val programId: String? = null,
    val witnessId: String? = null,
    val publishTime: String? = null,
    val time: String? = null,
    val duration: String? = null,
    val isHorizontalScreen: String? = null,
    val liveType: String? = null,
    val predetermine: Boolean? = null,
    val spName: String? = null,
    val content: String? = null,
    val cover: String? = null,
    val thumb: String? = null,
    val appThumbnail: String? = null,
    val mediaType: String? = null,
    val h5Link: String? = null,
    val relate: String? = null,
    val albumId: String? = null,
    val modelId: String? = null,
    val score: String? = null,
    val number: String? = null,
    val contentType: String? = null,
    val author: String? = null,
    val imageArray: String? = null,
    val product: Product? = null,
    val tool: Tool? = null,
    val spInfo: SpInfo? = null,
    val album: AlbumBean? = null,
) : Parcelable {

    /** 产品（付费/积分）信息 */
    @Serializable
    data class Product(
        val productId: String? = null,
        val productType: String? = null,
        val albumProductType: String? = null,
        val productTitle: String? = null,
        val productImg: String? = null,
        val point: String? = null,
        val check: Boolean? = null,
        val validPeriod: String? = null,
        val siteId: String? = null,
        val orderingGuide: String? = null,
        val androidRmb: String? = null,
        val isPaid: Boolean? = null,
    )

    /** 发布者 */
    @Serializable
    data class Icon(
        val id: String? = null,
    )

    /** 点赞、收藏、评论、分享计数 */
    @Serializable
    data class Tool(
        val liked: Boolean? = null,
        val likesNum: Int? = null,
        val collectioned: Boolean? = null,
        val commentsNum: Int? = null,
        val shareNum: Int? = null,
    )

    // Carries spId, spName and videoNum as strings, exactly as the JSON gives them, so no number
    // parsing happens on decode.
    @Serializable
    data class SpInfo(
        val spId: String? = null,
        val spName: String? = null,
        val videoNum: String? = null,
    )

    // AlbumBean has its own @Parcelize code, but that code is used only when an AlbumBean is
    // parceled on its own. Inside ContentData it travels as part of the parent's JSON string.
    @Parcelize
    @Serializable
    data class AlbumBean(
        val id: String? = null,
        val title: String? = null,
        val poster: String? = null,
    ) : Parcelable

    // Only a string is written and no file descriptors, so this always reports 0.
    override fun describeContents(): Int = 0
    // flags is ignored because the JSON string holds everything CREATOR needs. Null fields are
    // left out of the string and come back as their null defaults.
    override fun writeToParcel(dest: Parcel, flags: Int) = CREATOR.write(dest, this)

    companion object {
        // @JvmField exposes CREATOR as a static field, which is where Android's Parcelable
        // machinery looks for it. Without it, unparceling fails at runtime.
        @JvmField
        val CREATOR = JsonParcelCreator(serializer()) { arrayOfNulls<ContentData>(it) }
    }
}
