package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shows the goods detail request failure message in the snackbar.
class ManageGoodsScreenSnackbarLambda(
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : suspend (Boolean, String, Exception?) -> Unit {
    /**
     * Only the message is shown; net and exception are accepted to fit the callback type and
     * ignored.
     */
    override suspend fun invoke(
        net: Boolean, message: String, exception: Exception?
    ) {
        // Launched in the given scope so this returns at once instead of suspending until the
        // snackbar is dismissed.
        coroutineScope.launch {
            snackbarHostState.showSnackbar(message)
        }
    }
}
