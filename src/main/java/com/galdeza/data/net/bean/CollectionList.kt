/*
 * Holds one page of CollectionData results together with paging metadata, and can travel both as
 * kotlinx-serialized data and as an Android Parcel. writeToParcel writes every field as an Int in
 * a fixed order, and CREATOR.createFromParcel reads them back in exactly that order, so any added,
 * removed or reordered field must change both in step.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CollectionList(
    val pageNum:Int,
    val pageSize:Int,
    val size:Int,

    val startRow:Int,
    val endRow:Int,
    val total:Int,
    val pages:Int,
    val list: MutableList<CollectionData>? = null,

    val prePage:Int,
    val nextPage:Int,
    val isFirstPage:Boolean,
    val isLastPage:Boolean,
    val hasPreviousPage:Boolean,
    val hasNextPage:Boolean,
    val navigatePages:Int,

    val navigateFirstPage:Int,

    val navigateLastPage:Int,

    val firstPage:Int,

    val lastPage:Int,
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The list goes between pages and prePage, so the other fields cannot be read back without
     * also reading the list section.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(pageNum)
        writeInt(pageSize)
        writeInt(size)
        writeInt(startRow)
        writeInt(endRow)
        writeInt(total)
        writeInt(pages)

        // 0 marks a null list; 1 is followed by the item count and the items
        if (list == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(list.size)
            // Each item writes itself into the same parcel and is read back through
            // CollectionData.CREATOR. For a two-item list the section is 1, 2, then the two items;
            // a null list is just 0.
            list?.forEach { it.writeToParcel(this, flags) }
        }

        writeInt(prePage)
        writeInt(nextPage)

        // Booleans are stored as 1 or 0, and createFromParcel treats any nonzero value as true.
        writeInt(if (isFirstPage) 1 else 0)
        writeInt(if (isLastPage) 1 else 0)
        writeInt(if (hasPreviousPage) 1 else 0)
        writeInt(if (hasNextPage) 1 else 0)

        writeInt(navigatePages)
        writeInt(navigateFirstPage)
        writeInt(navigateLastPage)

        writeInt(firstPage)
        writeInt(lastPage)


    }
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionList> = object : Parcelable.Creator<CollectionList> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                val pageNum = readInt()
                val pageSize = readInt()
                val size = readInt()

                val startRow = readInt()
                val endRow = readInt()
                val total = readInt()
                val pages = readInt()
                // An empty list writes 1 then 0, so it comes back as an empty ArrayList, not as
                // null.
                val list:MutableList<CollectionData>? = if (readInt() == 0) {
                    null
                } else {
                    val listSize = readInt()
                    val list = ArrayList<CollectionData>(listSize)
                    repeat(listSize) {
                        list.add(CollectionData.CREATOR.createFromParcel(this))
                    }
                    list
                }
                val prePage = readInt()
                val nextPage = readInt()

                val isFirstPage = readInt() != 0
                val isLastPage = readInt() != 0
                val hasPreviousPage = readInt() != 0
                val hasNextPage = readInt() != 0
                val navigatePages = readInt()
                val navigateFirstPage = readInt()
                val navigateLastPage = readInt()
                val firstPage = readInt()
                val lastPage = readInt()

                // The arguments are positional and must follow the constructor's parameter order,
                // which differs from the order they were read in only by name.
                CollectionList(pageNum,pageSize,size,
                    startRow,endRow,total,pages,list,
                    prePage,nextPage,
                    isFirstPage,isLastPage,hasPreviousPage,hasNextPage,
                    navigatePages,navigateFirstPage,navigateLastPage,firstPage,lastPage
                )

            }
            // Android calls this to size arrays of this type; the slots start as null.
            override fun newArray(size: Int): Array<CollectionList?> = arrayOfNulls(size)
        }
    }
}
