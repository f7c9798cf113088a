/*
 * Holds the fields of a certificate to be saved, plus the vitaeId and vsid it belongs to. imgs and
 * mediaJson are plain strings, so the caller must already have encoded any images or media into
 * them. status is the only numeric field. The object is parceled as one JSON string, and fields
 * left null come back as null.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SaveCertificateParams(
    val name: String? = null,
    val gzzNo: String? = null,
    val level: String? = null,
    val issueDate: String? = null,
    val expireTo: String? = null,
    val orgName: String? = null,
    val imgs: String? = null,
    val vitaeId: String? = null,
    val vsid: String? = null,
    val id: String? = null,
    val status: Int? = null,
    val title: String? = null,
    val titleinfo: String? = null,
    val showname: String? = null,
    val relation: String? = null,
    val content: String? = null,
    val mediaJson: String? = null,
    val guid: String? = null,
    val subTitle1: String? = null,
    val subTitle2: String? = null,
    val certificateId: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = CREATOR.write(dest, this)

    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(serializer()) { arrayOfNulls<SaveCertificateParams>(it) }
    }
}
