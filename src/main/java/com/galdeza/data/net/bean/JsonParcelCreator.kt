/*
 * Lets a @Serializable bean be Parcelable through one shared creator: the bean's writeToParcel
 * calls write, and Android later calls createFromParcel at that same parcel position.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

private val parcelJson = Json { ignoreUnknownKeys = true }

/**
 * Parcels a serializable bean as its JSON text: [write] puts it into the parcel, the creator reads
 * it back.
 */
class JsonParcelCreator<T>(
    private val serializer: KSerializer<T>,
    private val array: (Int) -> Array<T?>,
) : Parcelable.Creator<T> {
    /**
     * A null string is read as "{}", which decodes to a bean holding only its defaults.
     */
    override fun createFromParcel(source: Parcel): T = parcelJson.decodeFromString(serializer, source.readString() ?: "{}")
    override fun newArray(size: Int): Array<T?> = array(size)

    fun write(dest: Parcel, value: T) = dest.writeString(parcelJson.encodeToString(serializer, value))
}
