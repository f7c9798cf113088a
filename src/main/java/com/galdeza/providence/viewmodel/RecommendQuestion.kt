/*
 * Wraps one question string so it can be serialized with kotlinx.serialization or passed between
 * Android components as a Parcelable; writeToParcel and CREATOR must agree on the single string
 * field.
 */
package com.galdeza.providence.viewmodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class RecommendQuestion(
    val question: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(question)
    }

    companion object {
        // 必须提供一个名为CREATOR的域，
        // 该域是实现了Parcelable.Creator接口的对象
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecommendQuestion> {
            override fun createFromParcel(parcel: Parcel): RecommendQuestion {
                // The !! would throw on a null string, but writeToParcel writes only the non-null
                // question.
                return RecommendQuestion(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RecommendQuestion?> {
                return arrayOfNulls(size)
            }
        }
    }
}
