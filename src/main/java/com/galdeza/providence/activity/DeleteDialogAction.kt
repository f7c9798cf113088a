/*
 * Runs the given suspending delete callback and returns when it finishes.
 */
package com.galdeza.providence.activity

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.deleteDialogAction(onDelete: suspend ()->Unit) {
    // Called directly in the caller's coroutine, so exceptions from onDelete propagate upward.
    onDelete()
}
