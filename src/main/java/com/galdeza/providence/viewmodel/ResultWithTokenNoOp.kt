/*
 * Has an empty body, so calling it does nothing and returns Unit.
 */
package com.galdeza.providence.viewmodel

internal suspend fun resultWithTokenNoOp() {
}
