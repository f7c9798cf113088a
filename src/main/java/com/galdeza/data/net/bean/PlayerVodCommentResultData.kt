/*
 * Carries one nullable comment id that kotlinx.serialization can decode and that can be passed as
 * an Android Parcelable, with CREATOR reading back the single string writeToParcel writes.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PlayerVodCommentResultData(
        val commentId:String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayerVodCommentResultData> {
            override fun createFromParcel(parcel: Parcel): PlayerVodCommentResultData {
                // The id is the only value in the parcel, so a null id written by writeToParcel
                // comes back as null.
                return PlayerVodCommentResultData(parcel.readString())
            }

            override fun newArray(size: Int): Array<PlayerVodCommentResultData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(commentId)
    }
}
