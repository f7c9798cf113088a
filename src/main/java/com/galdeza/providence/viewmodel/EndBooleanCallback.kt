/*
 * Private suspend handler for a Boolean liked result; its body is empty.
 */
package com.galdeza.providence.viewmodel

private suspend fun endBooleanCallback(liked: Boolean) {
}
