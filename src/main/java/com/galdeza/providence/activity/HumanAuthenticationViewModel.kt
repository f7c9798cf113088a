package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.net.api.ApiServiceMetaCode
import com.galdeza.data.net.bean.VerifyUser
import com.galdeza.data.net.client.post
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import kotlinx.coroutines.launch

/**
 * Constructed with a SavedStateHandle, so values kept there survive process recreation.
 */
class HumanAuthenticationViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * 实名核验: the name and ID number go to the server (MetaCode verify); its verdict calls successS
     * with the verified user, any other answer toast.
     */
    fun FaceAuth(certNo: String, Lastname: String, toast: () -> Unit, successS: suspend (VerifyUser) -> Unit) {
        viewModelScope.launch {
            val result: RepositoryResult<VerifyUser> = ApiServiceMetaCode.MetacodeVerify(name = Lastname, idNo = certNo).post()
            if (result.state is RepositoryState.SUCCESS) successS(result.data!!) else toast()
        }
    }

    /**
     * Keeps the face the camera step captured; an empty capture is reported through toast.
     */
    fun getUserIcon(icon: String, toast: MutableState<String>) {
        if (icon.isBlank()) {
            toast.value = "人脸采集失败，请重试"
            return
        }
        savedStateHandle["userIcon"] = icon
    }
}
