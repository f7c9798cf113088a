/*
 * Holds a shop's licence, identity document, store and image fields, all as strings, with state as
 * the only number. The snake_case names match the JSON keys. The object is parceled as JSON text
 * through JsonParcelCreator. As a result, the start and stop times arrive as the same strings the
 * server sent, with no date parsing.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ShopAuthIdentity(
    val state: Int? = null,
    val commercial_name: String? = null,
    val credit_code: String? = null,
    val registered_address: String? = null,
    val management_start_time: String? = null,
    val management_stop_time: String? = null,
    val business_licence_img: String? = null,
    val identification_card1_img: String? = null,
    val identification_card2_img: String? = null,
    val certificates_code: String? = null,
    val certificates_name: String? = null,
    val identity_start_time: String? = null,
    val identity_stop_time: String? = null,
    val store_name: String? = null,
    val service_phone: String? = null,
    val category: String? = null,
    val store_logo: String? = null,
    val aptitude_images: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = CREATOR.write(dest, this)

    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(serializer()) { arrayOfNulls<ShopAuthIdentity>(it) }
    }
}
