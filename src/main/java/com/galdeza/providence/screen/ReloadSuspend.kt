/*
 * Suspend wrapper that runs the reload lambda once, without suspending itself.
 */
package com.galdeza.providence.screen

private suspend fun reloadSuspend(onReload:() -> Unit) {
    onReload()
}
