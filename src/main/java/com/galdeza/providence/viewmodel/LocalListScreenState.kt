/*
 * Holds the screen's load status, the loaded entries, the current level index and up to three
 * chosen entries; Parcelable and Serializable so it can be kept in saved state.
 */
package com.galdeza.providence.viewmodel

import android.os.Parcelable
import com.galdeza.data.net.bean.LocalBean
import com.galdeza.ui.components.ErrorContentState
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class LocalListScreenState(
    val localListState: ErrorContentState = ErrorContentState(),
    val localList: List<LocalBean> = emptyList(),
    val localIndex: Int = 0,
    val localSelects: Triple<LocalBean?, LocalBean?, LocalBean?> = Triple(null, null, null)
) : Parcelable
