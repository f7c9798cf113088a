/*
 * Starts a bind attempt by reporting loading as true.
 */
package com.galdeza.providence.viewmodel

internal suspend fun MoreViewModel.bindLoadingStart(onLoading:suspend (Boolean)->Unit) {
    onLoading.invoke(true)
}
