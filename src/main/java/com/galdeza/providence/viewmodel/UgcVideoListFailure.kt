/*
 * Turns a failed short-video list request into the view model's page state and one-off error
 * message.
 */
package com.galdeza.providence.viewmodel

internal fun VerticalListVideoViewModel.ugcVideoListFailure(
    net: Boolean,
    message: String,
    exception: Exception?
) {
    // A null or still-running job leaves both states unchanged.
    if(ugcVideoListJob?.isCompleted == true) {
        // A true net means no connection and shows UNCONNECTED rather than ERROR.
        ugcVideoListState.setState(if (net) UiState.UNCONNECTED else UiState.ERROR)
        ugcVideoListSingleState.setState(
            ApiRequestState.ERROR(
                message.ifEmpty { "获取短视频列表失败" }
            )
        )
    }
}
