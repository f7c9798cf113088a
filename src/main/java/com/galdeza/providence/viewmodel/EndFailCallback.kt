/*
 * Private suspend failure handler taking a message and exception; its body is empty.
 */
package com.galdeza.providence.viewmodel

private suspend fun endFailCallback(message: String, e: Exception) {
}
