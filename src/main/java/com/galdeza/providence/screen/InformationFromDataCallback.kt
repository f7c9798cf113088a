package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import com.galdeza.data.net.bean.InformationFromData

/**
 * Callback that shows the identity type view with the fetched data.
 */
internal class InformationFromDataCallback(
    private val showIdentityTypeViewState: MutableState<Boolean>,
    private val informationFromDataState: MutableState<InformationFromData?>
) : (InformationFromData) -> Unit {
    
    /**
     * The data is stored along with raising the visibility flag, so both states are set by the
     * same call.
     */
    override fun invoke(data: InformationFromData) {
        showIdentityTypeViewState.value = true
        informationFromDataState.value = data
    }
}
