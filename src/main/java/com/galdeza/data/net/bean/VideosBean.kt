/*
 * Pairs a video URL with its image string, serializable via kotlinx.serialization and parcelable
 * for Android, where the Creator reads strings in the order writeToParcel wrote them.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class VideosBean(
        var video_url: String? = null,
        var video_img: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.video_url)
        dest.writeString(this.video_img)
    }

    class Creator : Parcelable.Creator<VideosBean> {
        /**
         * Constructor argument order must match the write order: first readString becomes
         * video_url, second video_img.
         */
        override fun createFromParcel(source: Parcel): VideosBean = VideosBean(source.readString(), source.readString())
        override fun newArray(size: Int): Array<VideosBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideosBean> = Creator()
    }
}
