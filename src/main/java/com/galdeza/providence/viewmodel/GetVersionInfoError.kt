package com.galdeza.providence.viewmodel

/**
 * Records the error message, then returns the version UI to idle.
 */
private fun MoreViewModel.getVersionInfoError(it: String) {
    getVersionSingleState.setState(ApiRequestState.ERROR(it))
    getVersionState.setState(UiState.IDLE)
}
