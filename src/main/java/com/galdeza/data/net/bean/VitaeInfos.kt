/*
 * Converts a serializable bundle of one optional vitae record and four optional lists to and from
 * an Android Parcel by hand. For each field, in a fixed order, writeToParcel writes a 0/1 presence
 * flag; lists then get an element count followed by each element's own parcel form.
 * Creator.createFromParcel reads the values back in exactly that order, so the two methods must
 * always be changed together. A null list and an empty list stay distinct: null writes only 0,
 * while empty writes 1 then 0.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class VitaeInfos(val vitae: VitaeBean? = null,
                      val identities: List<AuthIdentityItem>? = null,
                      val works: List<SaveVitaeWorkParams>? = null,
                      val certificates: List<SaveCertificateParams>? = null,
                      val awards: List<SaveVitaeAwardsParams>? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (vitae == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested bean is written inline with no count, and the reader rebuilds it with
            // VitaeBean.CREATOR.
            vitae.writeToParcel(dest, flags)
        }
        if (identities == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count comes before the elements so that the reader knows how many items to
            // consume.
            dest.writeInt(identities.size)
            identities.forEach { it.writeToParcel(dest, flags) }
        }

        if (works == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(works.size)
            works.forEach { it.writeToParcel(dest, flags) }
        }

        if (certificates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(certificates.size)
            certificates.forEach { it.writeToParcel(dest, flags) }
        }

        if (awards == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(awards.size)
            awards.forEach { it.writeToParcel(dest, flags) }
        }
    }

    class Creator : Parcelable.Creator<VitaeInfos> {
        override fun createFromParcel(parcel: Parcel): VitaeInfos {
            // Reads mirror the write order, and a mismatch here misaligns every later field.
            val flag = parcel.readInt()
            val vitae: VitaeBean? = if (flag == 0) null else VitaeBean.CREATOR.createFromParcel(parcel)
            val flag1 = parcel.readInt();
            val identities = if (flag1 == 0) null else {
                ArrayList<AuthIdentityItem>().also {
                    val size = parcel.readInt()
                    // Example: flag 1 and size 2 read two AuthIdentityItem entries, while size 0
                    // gives an empty list rather than null.
                    for (x in 0 until size) {
                        // parcelableCreator resolves the CREATOR of the element type.
                        it.add(parcelableCreator<AuthIdentityItem>().createFromParcel(parcel))
                    }
                }
            }

            // The flag is read inline here, and any nonzero value is treated as present.
            val works = if (parcel.readInt() == 0) null else {
                ArrayList<SaveVitaeWorkParams>().also {
                    val size = parcel.readInt()
                    for (x in 0 until size) {
                        it.add(parcelableCreator<SaveVitaeWorkParams>().createFromParcel(parcel))
                    }
                }
            }

            val certificates = if (parcel.readInt() == 0) null else {
                ArrayList<SaveCertificateParams>().also {
                    val size = parcel.readInt()
                    for (x in 0 until size) {
                        it.add(SaveCertificateParams.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            val awards = if (parcel.readInt() == 0) null else {
                ArrayList<SaveVitaeAwardsParams>().also {
                    val size = parcel.readInt()
                    for (x in 0 until size) {
                        it.add(SaveVitaeAwardsParams.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            return VitaeInfos(vitae, identities, works,certificates,awards)
        }

        override fun newArray(size: Int): Array<VitaeInfos?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VitaeInfos> = Creator()
    }

}
