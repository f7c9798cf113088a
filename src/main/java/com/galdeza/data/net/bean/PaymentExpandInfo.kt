/*
 * Extra payment parameters such as product, method, scene and channel. plat and frmId are var so
 * they can be filled in after construction. Because the object is parceled as JSON, values set
 * that way travel with it.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PaymentExpandInfo(
    val prdType: String? = null,
    val prdId: String? = null,
    val payMethod: String? = null,
    val payType: String? = null,
    val payScene: String? = null,
    val liveId: String? = null,
    val oaid: String? = null,
    val orderId: String? = null,
    val payChannelNo: String? = null,
    var plat: String? = null,
    var frmId: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = CREATOR.write(dest, this)

    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(serializer()) { arrayOfNulls<PaymentExpandInfo>(it) }
    }
}
