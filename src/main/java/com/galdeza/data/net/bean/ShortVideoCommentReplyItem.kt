/*
 * Holds one reply to a short-video comment, decoded by kotlinx.serialization with every field
 * optional, and lets it pass through an Android Parcel. writeToParcel writes the fields in
 * constructor order, and Creator.createFromParcel reads them back in that same order, so adding,
 * removing or reordering a field means changing both. Nullable numbers and booleans go out as a
 * presence flag followed by the value.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ShortVideoCommentReplyItem(
    val replyId: String? = null,
    val commentId: String? = null,
    val fromSid: String? = null,
    val fromNick: String? = null,
    val fromFace: String? = null,
    val toSid: String? = null,
    val toNick: String? = null,
    val toFace: String? = null,
    val content: String? =null,
    val created_at: String? = null,
    val lat: String? = null,
    val praiseCount: Int? = 0,
    val isPraised: Boolean? = false,
    val seqId: String? = null,
    val level: Int? = 1,
    var isExpand: Boolean? = true //是否是展开状态
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(replyId)
        parcel.writeString(commentId)
        parcel.writeString(fromSid)
        parcel.writeString(fromNick)
        parcel.writeString(fromFace)
        parcel.writeString(toSid)
        parcel.writeString(toNick)
        parcel.writeString(toFace)
        parcel.writeString(content)
        parcel.writeString(created_at)
        parcel.writeString(lat)
        // A nullable Int takes a flag first: null writes only 0, while a count of 5 writes 1 and
        // then 5.
        if (praiseCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(praiseCount)
        }
        // The Boolean is stored as an int after the flag, so false writes 1 then 0, and null
        // writes just 0.
        if (isPraised == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPraised) 1 else 0)
        }
        parcel.writeString(seqId)
        if (level == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(level)
        }
        if (isExpand == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // isExpand is a var property, so Kotlin cannot smart-cast it after the null check and
            // the explicit cast is needed.
            parcel.writeInt(if (isExpand as Boolean) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShortVideoCommentReplyItem> = Creator()
    }

    class Creator : Parcelable.Creator<ShortVideoCommentReplyItem> {
        override fun createFromParcel(parcel: Parcel): ShortVideoCommentReplyItem {
            // Arguments are read positionally in constructor order. In each nullable pair, the
            // first readInt is the flag, and the second read runs only when that flag is nonzero,
            // mirroring the writer.
            return ShortVideoCommentReplyItem(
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
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Parcel uses this to allocate typed arrays that it then fills with unparceled items.
         */
        override fun newArray(size: Int): Array<ShortVideoCommentReplyItem?> {
            return arrayOfNulls(size)
        }
    }
}
