/*
 * Adapts a failure callback by launching a new coroutine that shows the error snackbar; invoke
 * returns without waiting, and the exception is ignored.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AddIDScreenLambda6_1_2(private val coroutineScope: CoroutineScope, private val snackbarHostState: SnackbarHostState) {

    suspend operator fun invoke(noNet: Boolean, msg: String, e: Exception) {
        coroutineScope.launch {
            AddIDScreenLambda6_1_2_1(snackbarHostState, noNet, msg)()
        }
    }
}
