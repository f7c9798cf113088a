/*
 * One entry of a vod detail list. It reuses ContentData's Product and Tool for the product and the
 * like, comment and share counts. Those nested classes are not Parcelable themselves. They cross a
 * Parcel only because this class writes itself as a single JSON string through JsonParcelCreator.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * One episode or item of a vod detail list.
 */
@Serializable
data class PlayerVodDetailItemList(
    val id: String? = null,
    val contentId: String? = null,
    val pid: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val name: String? = null,
    val desc: String? = null,
    val description: String? = null,
    val poster: String? = null,
    val img: String? = null,
    val shareUrl: String? = null,
    val duration: String? = null,
    val isHorizontalScreen: String? = null,
    val type: String? = null,
    val price: String? = null,
    val number: String? = null,
    val activityId: String? = null,
    val product: ContentData.Product? = null,
    val tool: ContentData.Tool? = null,
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * The nested product and tool go out inside the same string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = CREATOR.write(dest, this)

    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(serializer()) { arrayOfNulls<PlayerVodDetailItemList>(it) }
    }
}
