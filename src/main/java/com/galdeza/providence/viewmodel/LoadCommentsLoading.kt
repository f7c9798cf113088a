/*
 * Switches the page to the LOADING state, passing no text.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.ui.components.ErrorType

private suspend fun loadCommentsLoading(setPageState: (ErrorType, String, String) -> Unit) {
    setPageState(ErrorType.LOADING, "", "")
}
