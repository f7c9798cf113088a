/*
 * Invokes onErrorClick at once; this function itself never suspends.
 */
package com.galdeza.providence.screen

suspend fun runOnErrorClick(onErrorClick: () -> Unit) {
    onErrorClick()
}
