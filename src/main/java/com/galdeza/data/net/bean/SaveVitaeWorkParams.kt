/*
 * Holds one work entry of a vitae, passable between Android components as a Parcelable and
 * serializable with kotlinx.serialization. Only the two dates are mutable, so timeToString can
 * rewrite them in place.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import com.galdeza.core.util.DateTimeUtils
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class SaveVitaeWorkParams(
    val city: String? = null,
    val companyName: String? = null,
    var endWorkingDate: String? = null,
    val id: String? = null,
    val jobDuties: String? = null,
    val position: String? = null,
    val profession: String? = null,
    var startWorkingDate: String? = null,
    val imgs: String? = null,
    val vitaeId: String? = null,
    val vsid: String? = null
):Parcelable {

    // Replaces numeric timestamp strings with their formatted date text
    fun timeToString(){
        if (this.startWorkingDate != null) {
            // A value that doesn't parse as a Long is left unchanged.
            val toLong=this.startWorkingDate?.toLongOrNull()
            toLong?.let {
                this.startWorkingDate= DateTimeUtils.longToString(it)
            }
        }
        // The end date is converted independently, so one date may change while the other stays
        // raw.
        if (this.endWorkingDate != null) {
            val toLong=this.endWorkingDate?.toLongOrNull()
            toLong?.let {
                this.endWorkingDate= DateTimeUtils.longToString(it)
            }
        }
    }
}
