/*
 * A news item for a message center that can be serialized and passed through an Android Parcel.
 * writeToParcel writes the eight nullable strings, then createTime and read, each behind an int
 * presence flag. Creator reads them back in the same order, so both methods must change together.
 * readState holds read as Compose state.
 */
package com.galdeza.providence.viewmodel

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.serialization.Serializable

@Serializable
data class MessageCenterNewsItem(
    val id: String? = "",
    val sid: String? = "",
    val title: String? = "",
    val subTitle: String? = "",
    val content: String? = "",
    val poster: String? = "",
    val url: String? = "",
    val status: String? = null,
    val createTime: Long? = 0L,
    var read: Boolean? = false
): Parcelable {

    /**
     * Copied from read only at construction; later changes to either one do not reach the other.
     * Declared in the body, so it stays out of the parcel and out of the data class equals and
     * copy.
     */
    var readState by mutableStateOf(read)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(sid)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(content)
        parcel.writeString(poster)
        parcel.writeString(url)
        parcel.writeString(status)
        // createTime 5 writes 1 then 5, while null writes only 0.
        if (createTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createTime)
        }
        if (read == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // true writes 1,1, false writes 1,0, and null writes a single 0.
            parcel.writeInt(if (read!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any read out of step with writeToParcel shifts every later field.
     */
    class Creator : Parcelable.Creator<MessageCenterNewsItem> {
        override fun createFromParcel(parcel: Parcel): MessageCenterNewsItem {
            return MessageCenterNewsItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                // presence flag first, then the value
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<MessageCenterNewsItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageCenterNewsItem> = Creator()
    }
}
