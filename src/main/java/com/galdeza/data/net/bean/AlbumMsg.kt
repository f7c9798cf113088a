/*
 * Holds one album's details together with a page of its contents and its paging flags. It becomes
 * Parcelable by routing both parcel writes and reads through a JSON-based creator built from its
 * serializer.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** 专辑信息及其分页内容 */
@Serializable
data class AlbumMsg(
    val albumId: String? = null,
    val albumName: String? = null,
    val albumImg: String? = null,
    val desc: String? = null,
    val type: String? = null,
    val blockId: String? = null,
    val blockName: String? = null,
    val contentId: String? = null,
    val episodeLast: Int? = null,
    val collection: Boolean? = null,
    val product: ContentData.Product? = null,
    val pageNum: Int? = 1,
    val nextPage: Int? = 0,
    val hasNextPage: Boolean? = false,
    val list: List<ContentData>? = null,
    val contents: List<ContentData>? = null,
) : Parcelable {
    // Kept in a view model's saved state (VerticalListVideoViewModel), so it goes into a Parcel as
    // its JSON, as ContentData does.
    override fun describeContents(): Int = 0
    /**
     * Delegates to CREATOR, so writing and reading use the same serializer, and a new constructor
     * property needs no change here.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = CREATOR.write(dest, this)

    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(serializer()) { arrayOfNulls<AlbumMsg>(it) }
    }
}
