/*
 * Holds the industry picker's screen state: load status, fetched industries and the chosen
 * industry/sub-industry pair, parcelable and serializable so it can be kept in saved state.
 */
package com.galdeza.providence.viewmodel

import android.os.Parcel
import android.os.Parcelable
import com.galdeza.data.net.bean.IndustryBean
import com.galdeza.data.net.bean.SubIndustryBean
import com.galdeza.ui.components.ErrorContentState
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class SelectIndustryScreenState(
    val industryListState: ErrorContentState = ErrorContentState(),
    val industryList: List<IndustryBean> = emptyList(),
    val industrySelects:  Pair<IndustryBean?, SubIndustryBean?> = Pair(null, null),
): Parcelable
