/*
 * Ends a failed bind by clearing loading first, then reporting the message.
 */
package com.galdeza.providence.viewmodel

internal suspend fun MoreViewModel.bindError(
    onLoading:suspend (Boolean)->Unit,
    onError:suspend (String)->Unit,
    errorMessage:String) {
    onLoading.invoke(false)
    onError.invoke(errorMessage)
}
