/*
 * Models UI states as one sealed type, so a when over UiState can be exhaustive; LOADING alone
 * holds var fields, changeable after construction.
 */
package com.galdeza.providence.viewmodel

sealed class UiState {
    data class LOADING(
        var refresh: Boolean = false,
        var more: Boolean = false
    ) : UiState()
    object ERROR : UiState()
    object IDLE : UiState()
    object HIDE_LOADING : UiState()
    object EMPTY : UiState()

    object UNCONNECTED : UiState()

    data class DOWNLOAD(val size:Long,val length:Long) : UiState()
    data class WAIT(val endTime:Int):UiState()
    data class SETUP(val path:String) :UiState()

}
