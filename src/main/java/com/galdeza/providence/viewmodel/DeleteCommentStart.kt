/*
 * Sets the delete flag to true; the success and failure handlers set it back to false.
 */
package com.galdeza.providence.viewmodel

private suspend fun deleteCommentStart(
    setDeleteState: (Boolean) -> Unit
) {
    setDeleteState(true)
}
