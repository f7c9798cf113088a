/*
 * Holds one entry of a short-video comment list that may carry a comment, reply data and a reply,
 * each optional, so it can be serialized with kotlinx and passed between Android components in a
 * Parcel; writing and reading must use the same field order.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ShortVideoCommentListItem(
    val comment: ShortVideoCommentItem? = null,
    val replyData: ShortVideoCommentReplyData? = null,
    val reply: ShortVideoCommentReplyItem? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    // Each nullable field is preceded by a presence flag: 1 = present, 0 = null.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // After the flag, the nested item writes its own fields directly into the same parcel.
        comment?.let { dest.writeInt(1); it.writeToParcel(dest, flags) } ?: dest.writeInt(0)
        replyData?.let { dest.writeInt(1); it.writeToParcel(dest, flags) } ?: dest.writeInt(0)
        reply?.let { dest.writeInt(1); it.writeToParcel(dest, flags) } ?: dest.writeInt(0)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShortVideoCommentListItem> = object : Parcelable.Creator<ShortVideoCommentListItem> {
            // Reads in the order written: comment, replyData, reply. For example, a null comment
            // is read back from 0,1,<replyData>,1,<reply>.
            override fun createFromParcel(parcel: Parcel) = ShortVideoCommentListItem(
                comment = if (parcel.readInt() == 0) null else ShortVideoCommentItem.CREATOR.createFromParcel(parcel),
                replyData = if (parcel.readInt() == 0) null else ShortVideoCommentReplyData.CREATOR.createFromParcel(parcel),
                reply = if (parcel.readInt() == 0) null else ShortVideoCommentReplyItem.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int): Array<ShortVideoCommentListItem?> = arrayOfNulls(size)
        }
    }
}
