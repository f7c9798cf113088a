/*
 * Holds a has-next flag and an optional list of comment items, decodable by kotlinx.serialization
 * and passable as an Android Parcelable. writeToParcel writes each nullable field as a presence
 * int followed by its value. CREATOR must read them back in the same order: hasNext first, then
 * comments.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PlayerVodComments(
    val hasNext: Boolean? = false,
    val comments: List<PlayerVodCommentItem>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayerVodComments> {
            override fun createFromParcel(parcel: Parcel): PlayerVodComments {
                // A presence flag of 0 gives null rather than the false default; otherwise the
                // next int becomes true when it is non-zero.
                return PlayerVodComments(parcel.readInt().takeIf {
                    it != 0
                }?.run {
                    parcel.readInt() != 0
                }, parcel.readInt().takeIf {
                    it != 0
                }?.run {
                    // The count comes before the items, and each item is read by
                    // PlayerVodCommentItem's CREATOR, so that class's read and write order must
                    // also match.
                    val size = parcel.readInt()
                    ArrayList<PlayerVodCommentItem>(size).also {
                        for (i in 0 until size
                        ) {
                            it.add(PlayerVodCommentItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                )
            }

            override fun newArray(size: Int): Array<PlayerVodComments?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag (1 = present, 0 = null)
        hasNext.takeIf {
            it != null
        }?.run {
            dest.writeInt(1)
            dest.writeInt(if (this) 1 else 0)
        } ?: dest.writeInt(0)
        comments.takeIf {
            it != null
        }?.run {
            dest.writeInt(1)
            // For two comments this writes 1, then 2, then each item's own fields in turn.
            dest.writeInt(size)
            forEach {
                it.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
    }
}
