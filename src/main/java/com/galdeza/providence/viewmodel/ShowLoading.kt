/*
 * Only turns loading on by calling onLoading(true); nothing here ever passes false.
 */
package com.galdeza.providence.viewmodel

suspend fun showLoading(onLoading: suspend (Boolean) -> Unit) {
    onLoading.invoke(true)
}
