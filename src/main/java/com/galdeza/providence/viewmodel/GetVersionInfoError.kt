package com.galdeza.providence.viewmodel

/**
 * Records the error message, then returns the version UI to idle.
 */
private fun MoreViewModel.getVersionInfoError(it: String) {
    getVersionSingleState.setState(ApiRequestState.ERROR(it))
    getVersionState.setState(UiState.IDLE)
}

/** The default failure callback of [MoreViewModel.getVersionInfo]: reports the message through [getVersionInfoError]. */
internal fun getVersionInfoFailCallback(model: MoreViewModel): suspend (String, Exception?) -> Unit =
    { it, _ -> model.getVersionInfoError(it) }
