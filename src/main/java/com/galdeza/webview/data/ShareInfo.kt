/*
 * Holds share metadata as an immutable value that kotlinx.serialization can serialize and Android
 * Parcels can carry. writeToParcel and Creator.createFromParcel handle fields by position in the
 * same order, so changing one requires changing the other.
 */
package com.galdeza.webview.data

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlinx.serialization.Serializable

@Serializable
data class ShareInfo (
    val title: String? = "",
    val subTitle: String? = "",
    val cover: String? = "",
    val shareUrl: String? = "",
    val type: String? = "",
    val contentId: String? = "",
    val shareType: String? = "",
    val isShareWxMini: Boolean? = false,
    val wxMiniId: String? = "",
    val wxMiniPath: String? = ""
): Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeString(cover)
        dest.writeString(shareUrl)
        dest.writeString(type)
        dest.writeString(contentId)
        dest.writeString(shareType)

        // Nullable Boolean: presence flag first, then the value
        if (isShareWxMini == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Example: true writes 1 then 1, false writes 1 then 0, and null writes only 0.
            dest.writeInt(if (isShareWxMini == true) 1 else 0)
        }
        dest.writeString(wxMiniId)
        dest.writeString(wxMiniPath)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where the Parcelable framework looks for
         * it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ShareInfo> = Creator()
    }

    class Creator : Parcelable.Creator<ShareInfo> {
        override fun createFromParcel(parcel: Parcel): ShareInfo {
            // Arguments follow the write order. For the Boolean, the presence int is read first,
            // and a second int is read only when the first one is non-zero.
            return ShareInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ShareInfo?> {
            return arrayOfNulls(size)
        }
    }
}
