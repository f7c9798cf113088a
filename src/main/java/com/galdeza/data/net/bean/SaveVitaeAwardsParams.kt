/*
 * Holds one award entry to be saved, with certificateId, vitaeId and vsid linking it to its owner;
 * imgs is a single string. It is parceled as JSON, so null fields are not written and return as
 * null.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SaveVitaeAwardsParams(
    val company: String? = null,
    val content: String? = null,
    val id: String? = null,
    val time: String? = null,
    val name: String? = null,
    val imgs: String? = null,
    val certificateId: String? = null,
    val vitaeId: String? = null,
    val vsid: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = CREATOR.write(dest, this)

    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(serializer()) { arrayOfNulls<SaveVitaeAwardsParams>(it) }
    }
}
