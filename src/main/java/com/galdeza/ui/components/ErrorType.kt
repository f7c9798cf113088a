/*
 * Lists the error states a component can be in, and parcels each one as its constant name.
 */
package com.galdeza.ui.components

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
enum class ErrorType : Parcelable {

    // 无错
    NONE,

    // 加载中
    LOADING,

    // 无数据
    EMPTY,

    // 网络错误
    NETWORK,

    // 其他错误
    OTHER;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<ErrorType> {
        override fun createFromParcel(parcel: Parcel): ErrorType {
            // Decoding is by name, so after renaming a constant, valueOf throws
            // IllegalArgumentException on data written under the old name. A null string fails at
            // !! instead.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ErrorType?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorType> = Creator()
    }

}
