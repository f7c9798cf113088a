/*
 * Runs the suspend error callback if one is given and does nothing when it is null.
 */
package com.galdeza.providence.screen

suspend fun recodsDataListErrorClick(onErrorClick: (suspend () -> Unit)?) {
    onErrorClick?.invoke()
}
