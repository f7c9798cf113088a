/*
 * Reports a failed album-message load by setting the list UI state and a single error message, but
 * only after albumMsgJob has completed; a null or running job changes nothing.
 */
package com.galdeza.providence.viewmodel

private suspend fun VerticalListVideoViewModel.albumMsgFailed(net: Boolean, message: String, e: Exception) {
    if (albumMsgJob?.isCompleted == true) {
        // The request helpers pass net as true when there is no connection, so true maps to
        // UNCONNECTED and false maps to ERROR.
        if (!net) {
            ugcVideoListState.setState(UiState.ERROR)
        } else {
            ugcVideoListState.setState(UiState.UNCONNECTED)
        }
        // An empty message falls back to the fixed default text.
        val apiMessage = if (message.isEmpty()) "获取短视频列表失败" else message
        ugcVideoListSingleState.setState(ApiRequestState.ERROR(apiMessage))
    }
}
