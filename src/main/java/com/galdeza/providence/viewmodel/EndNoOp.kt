/*
 * Private suspend function with an empty body, so calling it does nothing.
 */
package com.galdeza.providence.viewmodel

private suspend fun endNoOp() {
}
