/*
 * Holds one comment record with sender and recipient fields, text, timestamp and a nullable
 * loading flag, decodable by kotlinx.serialization and passable between Android components as a
 * Parcelable. Parceling is hand-written, so writeToParcel and CREATOR must keep the same field
 * order.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys absent from the input decode as null.
 */
@Serializable
data class PlayerVodCommentItem(
    val commentId: String? = null,
    val fromSid: String? = null,
    val fromNick: String? = null,
    val fromFace: String? = null,
    val toSid: String? = null,
    val toNick: String? = null,

    val content: String? = null,
    val created_at: String? = null,
    val plat: String? = null,
    val type: String? = null,
    val isLoading: Boolean? = null
):Parcelable {
    companion object {
        /**
         * Exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayerVodCommentItem> {
            override fun createFromParcel(parcel: Parcel): PlayerVodCommentItem {
                // Reads the ten strings in the exact order writeToParcel wrote them, then the
                // loading-flag marker.
                return PlayerVodCommentItem(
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
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PlayerVodCommentItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(commentId)
        parcel.writeString(fromSid)
        parcel.writeString(fromNick)
        parcel.writeString(fromFace)
        parcel.writeString(toSid)
        parcel.writeString(toNick)
        parcel.writeString(content)
        parcel.writeString(created_at)
        parcel.writeString(plat)
        parcel.writeString(type)
        // A presence marker: 0 for null, 1 otherwise. For example, false writes 1 then 0, while
        // null writes only 0.
        parcel.writeInt(isLoading.let { if (it == null) 0 else 1 })
        isLoading?.let { parcel.writeInt(if (it) 1 else 0) }
    }

    override fun describeContents(): Int {
        return 0
    }
}
