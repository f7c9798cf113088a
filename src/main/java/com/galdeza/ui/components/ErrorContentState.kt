/*
 * Holds which ErrorType a component shows as Compose-observable errorType, seeded once from the
 * constructor type. updateErrorType changes only errorType, while parceling writes and rebuilds
 * only type.
 */
package com.galdeza.ui.components

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.serialization.Serializable

@Serializable
data class ErrorContentState(
    var type: ErrorType = ErrorType.LOADING,
) : Parcelable {

    // Observable state for Compose, seeded from the constructor value of type
    var errorType by mutableStateOf(type)

    /**
     * Writing the state triggers recomposition of readers of errorType. Because type stays as
     * constructed, a parcel round trip restores the constructor value, not this one.
     */
    fun updateErrorType(errorType: ErrorType) {
        this.errorType = errorType
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        type.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<ErrorContentState> {
        override fun createFromParcel(parcel: Parcel): ErrorContentState {
            // This must read exactly what writeToParcel wrote, in the same order, because a Parcel
            // carries no field names.
            val type = ErrorType.CREATOR.createFromParcel(parcel)
            return ErrorContentState(type = type)
        }

        override fun newArray(size: Int): Array<ErrorContentState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorContentState> = Creator()
    }
}
