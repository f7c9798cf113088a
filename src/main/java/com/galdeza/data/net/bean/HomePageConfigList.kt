/*
 * Defines a paged result holding a list of home page configs plus paging counters and flags, with
 * every field nullable and defaulting to null. The class can be built by kotlinx.serialization
 * from serialized data or passed through an Android Parcel. writeToParcel and the CREATOR's
 * createFromParcel form a pair that must walk the fields in the same order. In that order, each
 * field writes or reads a presence flag first and then its value only when the flag is 1.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

/**
 * Because every property has a null default, kotlinx.serialization can decode input that omits any
 * of these keys, leaving those properties null.
 */
@Serializable
data class HomePageConfigList(
    val pageNum: Int? = null,
    val pageSize: Int? = null,
    val size: Int? = null,
    val startRow: Int? = null,
    val endRow: Int? = null,
    val total: Int? = null,
    val pages: Int? = null,
    val list: List<HomePageConfig>? = null,
    val prePage: Int? = null,
    val nextPage: Int? = null,
    val isFirstPage: Boolean? = null,
    val isLastPage: Boolean? = null,
    val hasPreviousPage: Boolean? = null,
    val hasNextPage: Boolean? = null,
    val navigatePages: Int? = null,
    val navigateFirstPage: Int? = null,
    val navigateLastPage: Int? = null,
    val firstPage: Int? = null,
    val lastPage: Int? = null
) : Parcelable {
    /**
     * Returns 0 to report no special contents such as file descriptors; the list elements are
     * written inline by their own writeToParcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable field is preceded by a presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // This field order must match the constructor argument order in createFromParcel, or every
        // later value is read into the wrong field.
        if (pageNum == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(pageNum)
        }
        if (pageSize == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(pageSize)
        }
        if (size == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(size)
        }
        if (startRow == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(startRow)
        }
        if (endRow == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(endRow)
        }
        if (total == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(total)
        }
        if (pages == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(pages)
        }
        if (list == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The count is written before the elements so the reader knows how many to read. An
            // empty list writes flag 1 then count 0, which keeps it distinct from a null list. Two
            // elements give 1, 2, then each element's data.
            writeInt(list.size)
            list.forEach {
                // Elements are read back through HomePageConfig's generated creator, so its
                // writeToParcel and CREATOR must agree on their layout.
                it.writeToParcel(dest, flags)
            }
        }
        if (prePage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(prePage)
        }
        if (nextPage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(nextPage)
        }
        if (isFirstPage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // A Boolean is stored as an int, 1 or 0, after its flag, so false writes 1, 0 and null
            // writes just 0.
            writeInt(if (isFirstPage) 1 else 0)
        }
        if (isLastPage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isLastPage) 1 else 0)
        }
        if (hasPreviousPage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hasPreviousPage) 1 else 0)
        }
        if (hasNextPage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hasNextPage) 1 else 0)
        }
        if (navigatePages == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(navigatePages)
        }
        if (navigateFirstPage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(navigateFirstPage)
        }
        if (navigateLastPage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(navigateLastPage)
        }
        if (firstPage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(firstPage)
        }
        if (lastPage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(lastPage)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomePageConfigList> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Arguments are evaluated left to right, and each conditional reads a flag and
                // then a value only if the flag is nonzero. For example, the stream 0, 1, 10 gives
                // pageNum null and pageSize 10.
                HomePageConfigList(
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else ArrayList<HomePageConfig>().apply {
                        // The count is read only after a nonzero flag, and a fresh ArrayList is
                        // filled with exactly that many elements.
                        val size = readInt()
                        repeat(size) {
                            add(parcelableCreator<HomePageConfig>().createFromParcel(parcel))
                        }
                    },
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt() != 0,
                    if (readInt() == 0) null else readInt() != 0,
                    if (readInt() == 0) null else readInt() != 0,
                    if (readInt() == 0) null else readInt() != 0,
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt()
                )
            }

            // Returns an array of nulls of the requested size, for use when a Parcel reads an
            // array of this type.
            override fun newArray(size: Int): Array<HomePageConfigList?> {
                return arrayOfNulls(size)
            }

        }
    }
}
