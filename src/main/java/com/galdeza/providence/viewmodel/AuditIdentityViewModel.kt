/*
 * Keeps an identity audit screen's state in the SavedStateHandle. The id, name and authType are
 * read once at construction. The audit state, card colour, card image and info list are exposed as
 * StateFlows, and the setters update those flows by writing their keys.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.galdeza.data.net.bean.InformationItem
import kotlinx.coroutines.flow.StateFlow

class AuditIdentityViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    val id: String? = savedStateHandle.get<String>("id")
    val name: String? = savedStateHandle.get<String>("name")
    val authType: Int? = savedStateHandle.get<Int>("authType")

    companion object {
        private const val KEY_STATE = "audit_state"
        private const val KEY_COLOUR = "background_color"
        private const val KEY_IMG = "card_image"
        private const val KEY_INFOS = "auth_infos"
    }

    /**
     * If nothing is stored yet, the state starts as "2" when id is "9" and "0" otherwise; a stored
     * value takes precedence over this default.
     */
    val auditState: StateFlow<String> = savedStateHandle.getStateFlow(KEY_STATE, if (id == "9") "2" else "0")
    val backgroundColour: StateFlow<String> = savedStateHandle.getStateFlow(KEY_COLOUR, "0")
    val cardImg: StateFlow<String> = savedStateHandle.getStateFlow(KEY_IMG, "0")
    val authInfos: StateFlow<List<InformationItem>> = savedStateHandle.getStateFlow(KEY_INFOS, emptyList())

    fun setAuditState(state: String) {
        savedStateHandle[KEY_STATE] = state

    }

    /**
     * Writes the three keys one after another, so each flow emits on its own.
     */
    fun setCardInfo(backgroundColour: String, cardImg: String, authInfos: List<InformationItem>) {
        savedStateHandle[KEY_COLOUR] = backgroundColour
        savedStateHandle[KEY_IMG] = cardImg
        savedStateHandle[KEY_INFOS] = authInfos
    }

}
